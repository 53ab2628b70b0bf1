/*
 * Decodes a base64 SCTE-35 splice_info_section bit by bit and turns its segmentation descriptors
 * into an AdCue for the player. parseSignal unpacks the engine's pair and hands it to
 * generateAdCue. generateAdCue runs parseScte35Message, which reads the section header, the splice
 * command and the descriptor loop in stream order. Each descriptor parser returns how many bytes
 * it consumed so that the loop can count down the declared loop length. From the allowed
 * segmentation descriptors the cue then takes its duration, segment number and type from the
 * opportunity-start descriptor and its signal id from the break-start descriptor, whose upids are
 * decoded by parseSegmentationUpidArray.
 */
package com.sky.core.player.sdk.addon.scte35Parser

import com.sky.core.player.addon.common.internal.util.NativeLoggerImpl
import com.sky.core.player.addon.common.scte35Parser.data.AdCue
import com.sky.core.player.addon.common.scte35Parser.data.SCTE35AdvertData
import com.sky.core.player.addon.common.util.ResourcePool
import com.sky.core.player.sdk.addon.scte35Parser.data.Component
import com.sky.core.player.sdk.addon.scte35Parser.data.SegmentationDescriptor
import com.sky.core.player.sdk.addon.scte35Parser.data.SegmentationTypeId
import com.sky.core.player.sdk.addon.scte35Parser.data.SegmentationUpid
import com.sky.core.player.sdk.util.AdCueParser

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Suppress("TooManyFunctions")
internal class AdCueGenerator : AdCueParser {

    /**
     * Used only by BitField.valueOfBase64 to turn the cue string into bits.
     */
    private val decoder = Base64DecoderImpl()
    /**
     * Its only use is a debug line when a splice_insert break duration has auto-return set.
     */
    private val logger = NativeLoggerImpl("AdCueGenerator")

    /** A signal is (presentation time in ms, base64 cue), as the engine's Scte35Signal carries it. */
    override fun parseSignal(signal: Pair<*, *>): AdCue? =
        generateAdCue((signal.first as Number).toLong() to signal.second as String, ALLOWED_SEGMENTATION_TYPE_IDS)

    /**
     * Returns null when the message has no splice info or descriptors, when no allowed
     * segmentation descriptor is present, or when the chosen break descriptor has no upids. Parse
     * failures are thrown as Scte35ParseException instead of returning null.
     */
    fun generateAdCue(
        scteCue: Pair<Long, String>,
        allowedSegmentationTypeIds: List<SegmentationTypeId>,
    ): AdCue? {
        val (id, cueData) = scteCue
        // The whole cue is decoded up front, and every parse step below reads from this one parser
        // in order.
        val bitFieldParser = BitField.valueOfBase64(cueData, decoder).parser()
        // Derived from the pair's hash, so the same time and cue string give the same adCueId.
        val adCueId = scteCue.hashCode().toLong()
        val cueOutTimeSinceStart = id
        // UnsupportedOperationException for unhandled command types and descriptor tags lands in
        // the generic branch below, and its message is kept.
        val scteMessage =
            try {
                parseScte35Message(bitFieldParser)
            } catch (e: IndexOutOfBoundsException) {
                // Reading past the end of the decoded bits surfaces as IndexOutOfBoundsException,
                // so a truncated cue is reported with this dedicated message.
                throw Scte35ParseException(
                    message =
                        "Malformed SCTE-35: Parser ran out of bits while " +
                            "attempting to parse the message.",
                    cause = e,
                )
            } catch (e: Exception) {
                throw Scte35ParseException(message = "Malformed SCTE-35: ${e.message}", cause = e)
            }
        // A message built for an unhandled command type stays the initial SpliceNullMessage, and
        // this method never assigns spliceInfo to it.
        return scteMessage.spliceInfo?.spliceDescriptors?.let { spliceDescriptors ->
            val mpeg = placementOpportunityStartDescriptor(spliceDescriptors, allowedSegmentationTypeIds)
            mpeg?.let {
                // Duration, segment number and type come from the opportunity-start descriptor,
                // and the signal id comes from the break descriptor. For example, with
                // [opportunity start, break start] each field is taken from a different
                // descriptor.
                val cueDuration = it.segmentationDurationInMillis
                val programId = it.segmentNum
                val type = it.segmentationTypeId
                // The signalId comes from primaryBreakDescriptor rather than placementOpportunityStartDescriptor
                val primaryBreakDescriptor = primaryBreakDescriptor(spliceDescriptors, allowedSegmentationTypeIds)
                // Cancelled segmentation descriptors skip the upid parsing, so their upid list can
                // be empty, and getFirstSignalId then gives null.
                primaryBreakDescriptor?.segmentationUpids?.let { segmentationUpids ->
                    val oidInfo = getFirstSignalId(segmentationUpids)
                    oidInfo?.run {
                        // Inside run, signalId and scte35AdvertData come from the chosen upid.
                        // isCompleteSignal passes hasElapsed as false, and the type already passed
                        // the allowed filter, so here it turns on the cue string being non-empty.
                        AdCue(
                            id = cueOutTimeSinceStart,
                            cueDuration = cueDuration,
                            isCueOut = true,
                            adCueId = adCueId,
                            rawCue = cueData,
                            segmentationTypeId = type,
                            signalId = signalId,
                            segmentNum = programId.toInt(),
                            isCompleteSignal = isValidSignal(false, cueData, type, allowedSegmentationTypeIds),
                            segmentationMessageType = scteMessage.type,
                            spliceTime = getSpliceTimeAndAdjustment(scteMessage),
                            scte35AdvertData = scte35AdvertData,
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the parsed upids together with the number of bytes consumed, which the segmentation
     * descriptor adds to its own byte count.
     */
    @Suppress("MagicNumber", "NestedBlockDepth")
    internal fun parseSegmentationUpidArray(
        bitFieldParser: BitField.Parser,
        segmentationUpidType: Byte,
        totalUpidsLength: Int,
    ): Pair<List<SegmentationUpid>, Int> {
        var upidLength = 0
        var sType = segmentationUpidType
        val upids = mutableListOf<SegmentationUpid>()
        // A zero length still yields one upid with an empty signal id and consumes 0 bytes, so the
        // list is never empty on this path.
        if (totalUpidsLength == 0) {
            upids += SegmentationUpid().apply { this.signalId = "" }
        } else {
            while (upidLength < totalUpidsLength) {
                val segmentationUpid = SegmentationUpid()
                // For any type other than 13 the single upid spans the whole length, so the loop
                // runs once. Under type 13 it is replaced by each sub-upid's own length.
                var length = totalUpidsLength
                // Type 13 holds several upids, each with its own type and length
                if (segmentationUpidType.toInt() == 13) {
                    // Each sub-upid costs 2 header bytes plus its payload. For example, a total of
                    // 20 made of two sub-upids of length 8 consumes 10 + 10 and ends the loop.
                    segmentationUpid.segmentationUpidType = bitFieldParser.nextByte()
                    upidLength++

                    segmentationUpid.length = bitFieldParser.nextByte()
                    upidLength++

                    sType = segmentationUpid.segmentationUpidType
                    // Masked to read the length byte as unsigned, so 0xC8 becomes 200 and not -56.
                    length = segmentationUpid.length.toInt() and 0xFF
                }
                // For types other than 13, sType is still the descriptor's own upid type.
                when (sType.toInt()) {
                    10 -> {
                        val signalIdBytes = readBytes(bitFieldParser, length)
                        upidLength += length

                        segmentationUpid.signalId = formatAsEIDRId(signalIdBytes)
                    }

                    8 -> {
                        val signalIdBytes = readBytes(bitFieldParser, length)
                        upidLength += length

                        segmentationUpid.signalId = parseBytesAsNumber(signalIdBytes)
                    }

                    1, 3, 9, 14 -> {
                        val signalIdBytes = readBytes(bitFieldParser, length)
                        upidLength += length

                        segmentationUpid.signalId = parseBytesAsAscii(signalIdBytes)
                    }

                    12 -> {
                        // Type 12 starts with a 4-byte format identifier that decides how the rest
                        // is read.
                        val formatIdentifierBytes = readBytes(bitFieldParser, 4)
                        upidLength += 4
                        val formatIdentifier = parseBytesAsAscii(formatIdentifierBytes)
                        // This layout always consumes 4 + 1 + 16 + 5 = 26 bytes, whatever the
                        // declared length is. The 16 private bytes become lowercase hex in
                        // 8-4-4-4-12 groups.
                        if (formatIdentifier == SegmentationDescriptor.FORMAT_IDENTIFIER_VMNU) {
                            bitFieldParser.nextByte()
                            upidLength++

                            val privateDataBytes = readBytes(bitFieldParser, 16)
                            val loosePrivateData = buildBytesAsHex(privateDataBytes)
                            upidLength += 16

                            val formattedVMNUPrivateData = formatAsViacomProgramId(loosePrivateData)
                            segmentationUpid.signalId = formattedVMNUPrivateData

                            // These 5 trailing bytes are read only to keep the parser and the
                            // count aligned, and their values are dropped.
                            readBytes(bitFieldParser, 5)
                            upidLength += 5
                        } else if (formatIdentifier == SegmentationDescriptor.FORMAT_IDENTIFIER_NBCU) {
                            // The payload after the identifier is JSON. Its assetId becomes the
                            // signal id, and the full decoded object is kept on the upid.
                            val nbcuBytes = readBytes(bitFieldParser, length - 4)
                            upidLength += length - 4
                            val formattedNBCUData = formatAsNBCUData(nbcuBytes)
                            segmentationUpid.signalId = formattedNBCUData.assetId
                            segmentationUpid.scte35AdvertData = formattedNBCUData
                        } else {
                            readBytes(bitFieldParser, length - 4)
                            upidLength += length - 4
                        }
                    }

                    else -> {
                        // Unknown types are still read past, so that the following fields start at
                        // the right bit.
                        segmentationUpid.signalId = ""
                        readBytes(bitFieldParser, length)
                        upidLength += length
                    }
                }
                // Each loop pass adds one upid, including the skipped ones with empty signal ids.
                upids.add(segmentationUpid)
            }
        }
        return Pair(upids, upidLength)
    }

    /**
     * Fields are read at fixed bit widths in stream order. The 112 header bits (14 bytes) come
     * before the command, and the message object is chosen by splice_command_type.
     */
    @Throws(Scte35ParseException::class)
    internal fun parseScte35Message(bitFieldParser: BitField.Parser): AbstractScte35Message {
        var message: AbstractScte35Message = SpliceNullMessage()

        // The first byte is the tableId, passed to SpliceInfoSection
        val spliceInfoSection = SpliceInfoSection(bitFieldParser.nextByte())
        spliceInfoSection.sectionSyntaxIndicator = bitFieldParser.nextBoolean()
        spliceInfoSection.privateIndicator = bitFieldParser.nextBoolean()
        // These 2 reserved bits are discarded.
        bitFieldParser.nextBits(2)
        spliceInfoSection.sectionLength = bitFieldParser.nextInt(12).toInt()
        spliceInfoSection.protocolVersion = bitFieldParser.nextByte()
        spliceInfoSection.encryptedPacket = bitFieldParser.nextBoolean()
        // The 6-bit field is read as a value and narrowed to a Byte, so it ranges from 0 to 63.
        spliceInfoSection.encryptionAlgorithm = bitFieldParser.nextBits(6).longValue().toByte()
        // pts_adjustment is 33 bits wide, so it needs a Long. getSpliceTimeAndAdjustment adds it
        // to the splice time.
        spliceInfoSection.ptsAdjustment = bitFieldParser.nextLong(33)
        spliceInfoSection.cwIndex = bitFieldParser.nextByte()
        spliceInfoSection.tier = bitFieldParser.nextInt(12).toInt()
        spliceInfoSection.spliceCommandLength = bitFieldParser.nextInt(12).toInt()
        spliceInfoSection.spliceCommandType = bitFieldParser.nextByte()
        // Command types without a branch read no command bytes here, and parsing moves straight on
        // to the descriptor loop length.
        when (spliceInfoSection.spliceCommandType.toInt()) {
            // splice_null
            0 -> {
                message =
                    SpliceNullMessage().apply {
                        this.spliceInfo = spliceInfoSection
                    }
            }

            // splice_insert
            5 ->
                message =
                    SpliceInsertMessage().apply {
                        this.spliceInsert = parseSpliceInsert(bitFieldParser)
                        this.spliceInfo = spliceInfoSection
                    }
            // time_signal
            6 ->
                message =
                    TimeSignalMessage().apply {
                        this.spliceTime = parseSpliceTime(bitFieldParser)
                        this.spliceInfo = spliceInfoSection
                    }
            // These throw, and generateAdCue wraps the error as a malformed SCTE-35 error.
            4 ->
                throw UnsupportedOperationException("splice_schedule command is not currently supported")

            7 ->
                throw UnsupportedOperationException("bandwidth_reservation command is not currently supported")
        }

        // The loop length is the byte count of all descriptors, including each tag byte.
        spliceInfoSection.spliceDescriptorLoopLength = bitFieldParser.nextInt(16).toInt()

        // Read the splice descriptors; i starts one below spliceDescriptorLoopLength
        // and counts down the bytes read
        var i = spliceInfoSection.spliceDescriptorLoopLength - 1
        // For example, one avail descriptor has a loop length of 10, so i starts at 9, drops to 8
        // after the tag, then to -1 after its 9 body bytes, and the loop ends.
        while (i > 0) {
            val tag = bitFieldParser.nextByte()
            i--
            val data: Pair<Any, Int>
            when (tag.toInt()) {
                // The avail body is always 1 length byte plus two 4-byte fields, which makes 9
                // bytes.
                0 ->
                    data =
                        Pair(
                            first = parseAvailDescriptor(bitFieldParser, tag),
                            second = 9,
                        )
                1 ->
                    data = parseDtmfDescriptor(bitFieldParser, tag)
                2 ->
                    data = parseSegmentationDescriptor(bitFieldParser, tag)
                else -> throw UnsupportedOperationException(
                    "Splice descriptor tag with value ${tag.toInt()} is not " +
                        "currently supported.",
                )
            }
            // Descriptors are stored as Any in stream order, and later selection filters them by
            // type.
            spliceInfoSection.spliceDescriptors.add(data.first)
            // The second value is the number of bytes read after the tag. It must match what the
            // parser consumed, or the countdown drifts.
            i -= data.second
        }

        // CRC
        spliceInfoSection.crc32 = bitFieldParser.nextInt(32).toInt()

        // The CRC is stored but not checked against the data.
        return message
    }

    /**
     * True only when hasElapsed is false, the cue is non-empty, and type is non-null and maps to
     * an id in the allowed list.
     */
    private fun isValidSignal(
        hasElapsed: Boolean,
        cue: String,
        type: Byte?,
        allowedSegmentationTypeIds: List<SegmentationTypeId>,
    ) = ((!hasElapsed) && cue.isNotEmpty() &&
        (type != null && allowedSegmentationTypeIds.contains(SegmentationTypeId.valueOfId(type))))

    /**
     * Builds two lowercase hex digits per byte, so 16 bytes give 32 characters, as the dashed
     * formatter below expects.
     */
    private fun buildBytesAsHex(signalIdBytes: UByteArray): StringBuilder {
        val signalId = StringBuilder()
        for (b in signalIdBytes) {
            signalId.append(getHexFromByte(byte = b))
        }
        return signalId
    }

    /**
     * Zero-padded, so 0x0A gives "0a".
     */
    private fun getHexFromByte(byte: UByte) = String.format("%02x", 0xFF and byte.toInt())

    // Formats 16 hex-encoded bytes as a dashed, UUID-style program id
    private fun formatAsViacomProgramId(hexSignalId: StringBuilder): String =
        hexSignalId.substring(0, 8) + "-" + hexSignalId.substring(8, 12) + "-" +
            hexSignalId.substring(12, 16) + "-" + hexSignalId.substring(16, 20) + "-" +
            hexSignalId.substring(20)

    // Needed for signal IDs carrying JSON private data
    private fun formatAsNBCUData(signalIdBytes: UByteArray): SCTE35AdvertData {
        // decodeToString reads the bytes as UTF-8, which covers plain ASCII.
        val jsonString = parseBytesAsAscii(signalIdBytes)
        return try {
            // When the full object decodes, it also supplies the assetId used as the signal id.
            ResourcePool.jsonParser().decodeFromString(SCTE35AdvertData.serializer(), jsonString)
        } catch (_: Exception) {
            // If unable to parse into SCTE35AdvertData, then at least get the AssetId.
            SCTE35AdvertData(assetId = parseAssetId(jsonString))
        }
    }

    /**
     * Gives an empty string when the text is not a JSON object or has no assetId, because
     * jsonObject throws for non-objects and that is caught.
     */
    private fun parseAssetId(jsonString: String): String =
        try {
            val jsonElement = Json.parseToJsonElement(jsonString)
            jsonElement.jsonObject["assetId"]?.jsonPrimitive?.content ?: ""
        } catch (_: Exception) {
            ""
        }

    /**
     * Bytes are decoded as UTF-8 with no trimming, so any padding bytes remain in the string.
     */
    private fun parseBytesAsAscii(signalIdBytes: UByteArray): String {
        val bytes = signalIdBytes.toByteArray()
        return bytes.decodeToString()
    }

    // Needed for upids with segmentation_upid_type 8
    private fun parseBytesAsNumber(signalIdBytes: UByteArray): String {
        // Reads the bytes as one unsigned big-endian number. For example, 0x01 0x00 becomes "256".
        var binaryForm = StringBuilder()
        for (b in signalIdBytes) {
            val byteString = Integer.toBinaryString((b.toInt() and 0xFF).and(0xFF))
            binaryForm.append(byteString.padStart(8, '0'))
        }
        var value = 0UL
        // After reversal, index i is bit i counted from the least significant end.
        binaryForm.reversed().forEachIndexed { i, bit ->
            if (bit == '1') {
                value = value.or((1UL.shl(i)))
            }
        }
        return value.toString()
    }

    // Needed for EIDR upids (segmentation_upid_type 10)
    private fun formatAsEIDRId(signalIdBytes: UByteArray): String {
        // Expects at least two bytes, for the numeric prefix.
        val eidRid = StringBuilder()
        var index = 0

        // Combines the first two bytes into a decimal number placed at the beginning of the id
        val numberString = signalIdBytes[index++].toInt() and 0xFF shl 8 or (signalIdBytes[index++].toInt() and 0xFF)
        // For example, bytes 14 01 AB CD 12 34 00 00 give the prefix "10.5121/" and then
        // "AbCd-1234-0000-", which the trimming below cuts to "10.5121/AbCd-1234".
        eidRid.append("10.").append(numberString.toString(10)).append("/")

        // Appends the subsequent bytes as hex values and a '-' after every two bytes
        for (i in index until signalIdBytes.size) {
            // Only the first hex digit goes through titlecase, so 0xab becomes "Ab".
            val ubyte = signalIdBytes[i]
            eidRid.append(
                ubyte.toString(16).padStart(2, '0')
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() },
            )
            // Indexes start at 2, so a hyphen follows every odd index, which closes each pair of
            // bytes.
            if ((i - 1) % 2 == 0) {
                eidRid.append("-")
            }
        }

        // Get rid of trailing 0's and hyphens
        var index2 = eidRid.length - 1
        // Walks back from the end while it sees '0' or '-', then keeps everything up to the first
        // other character.
        while (index2 > -1) {
            if (eidRid[index2] == '0' || eidRid[index2] == '-') {
                index2--
            } else {
                break
            }
        }

        return eidRid.subSequence(0, index2 + 1).toString()
    }

    /**
     * Returns the descriptor and the bytes read after the tag. The fixed-width fields, the
     * optional components, the duration and the upids each add their size to that count.
     */
    @Throws(Scte35ParseException::class)
    private fun parseSegmentationDescriptor(
        dataInputStream: BitField.Parser,
        tag: Byte,
    ): Pair<SegmentationDescriptor, Int> {
        if (tag.toInt() == -1) {
            throw Scte35ParseException("No Tag is set")
        }

        // The count includes the descriptor_length byte, which is why remainingData subtracts 1
        // from it.
        var bytesRecorded = 0
        val segmentationDescriptor =
            SegmentationDescriptor().apply {
                this.spliceDescriptorTag = tag
                descriptorLength = dataInputStream.nextByte()
                identifier = dataInputStream.nextInt(32).toInt()
                segmentationEventId = dataInputStream.nextInt(32).toInt()
            }
        segmentationDescriptor.segmentationEventCancelIndicator = dataInputStream.nextBoolean()
        dataInputStream.nextBits(7)
        bytesRecorded += 10 // 8 for ints, 1 for descriptorLength and 1 for the cancel indicator byte
        // A cancelled event ends after these 10 bytes, and its flags, upids and type are not read.
        if (!segmentationDescriptor.segmentationEventCancelIndicator) {
            segmentationDescriptor.programSegmentationFlag = dataInputStream.nextBoolean()
            segmentationDescriptor.segmentationDurationFlag = dataInputStream.nextBoolean()
            segmentationDescriptor.deliveryNotRestrictedFlag = dataInputStream.nextBoolean()
            // Both branches read 5 bits after the first 3 flags, so together they fill one byte.
            if (!segmentationDescriptor.deliveryNotRestrictedFlag) {
                segmentationDescriptor.webDeliveryAllowedFlag = dataInputStream.nextBoolean()
                segmentationDescriptor.noRegionalBlackoutFlag = dataInputStream.nextBoolean()
                segmentationDescriptor.archiveAllowedFlag = dataInputStream.nextBoolean()
                segmentationDescriptor.deviceRestrictions = dataInputStream.nextBits(2).longValue().toByte()
            } else {
                dataInputStream.nextBits(5)
            }
            bytesRecorded++ // The flags and delivery restriction bits take 1 byte

            if (!segmentationDescriptor.programSegmentationFlag) {
                // Each component is 6 bytes. The extra increment below counts the component_count
                // byte itself.
                segmentationDescriptor.componentCount = dataInputStream.nextByte()
                for (i in 0 until segmentationDescriptor.componentCount) {
                    segmentationDescriptor.components.add(parseComponent(dataInputStream))
                    bytesRecorded += 6 // 1 byte for tag, 5 bytes for reserved bits and PTSOffset
                }
                bytesRecorded++
            }
            // 7 reserved bits plus the 33-bit duration make 5 bytes.
            if (segmentationDescriptor.segmentationDurationFlag) {
                dataInputStream.nextBits(7)
                segmentationDescriptor.segmentationDuration = dataInputStream.nextLong(33)
                bytesRecorded += 5
            }

            // The upid length is passed on masked, so lengths from 128 to 255 stay positive.
            segmentationDescriptor.segmentationUpidType = dataInputStream.nextByte()
            segmentationDescriptor.segmentationUpidLength = dataInputStream.nextByte()
            bytesRecorded += 2
            val pair =
                parseSegmentationUpidArray(
                    bitFieldParser = dataInputStream,
                    segmentationUpidType = segmentationDescriptor.segmentationUpidType,
                    totalUpidsLength = segmentationDescriptor.segmentationUpidLength.toInt() and 0xFF,
                )
            segmentationDescriptor.segmentationUpids.addAll(pair.first)
            bytesRecorded += pair.second
            // segmentation_type_id, segment_num and segments_expected make the 3 bytes counted
            // below.
            segmentationDescriptor.segmentationTypeId = dataInputStream.nextByte()
            segmentationDescriptor.segmentNum = dataInputStream.nextByte()
            segmentationDescriptor.segmentsExpected = dataInputStream.nextByte()
            bytesRecorded += 3

            // descriptorLength does not include its own byte
            val remainingData = (segmentationDescriptor.descriptorLength.toInt() and 0xFF) - (bytesRecorded - 1)
            // For example, a descriptor_length of 30 with 27 bytes recorded leaves 30 - 26 = 4,
            // which is skipped. Only exactly 2 left over on an opportunity start is read as
            // sub-segment fields.
            if ((
                    (
                        SegmentationTypeId.PROVIDER_OPPORTUNITY_START.id() ==
                            segmentationDescriptor.segmentationTypeId
                    ) ||
                        (
                            SegmentationTypeId.DISTRIBUTOR_PLACEMENT_OPPORTUNITY_START.id() ==
                                segmentationDescriptor.segmentationTypeId
                        )
                ) &&
                remainingData == 2
            ) {
                segmentationDescriptor.subSegmentNum = dataInputStream.nextByte()
                bytesRecorded++
                segmentationDescriptor.subSegmentsExpected = dataInputStream.nextByte()
                bytesRecorded++
            } else {
                // Any other leftover bytes are read and dropped, so the parser ends at the
                // descriptor's declared end.
                segmentationDescriptor.subSegmentNum = 0
                segmentationDescriptor.subSegmentsExpected = 0
                if (remainingData > 0) {
                    for (i in 0 until remainingData) {
                        dataInputStream.nextByte()
                        bytesRecorded++
                    }
                }
            }
        }
        return Pair(first = segmentationDescriptor, second = bytesRecorded)
    }

    /**
     * dtmfCount is 3 bits, so from 0 to 7 DTMF bytes follow the 7 fixed bytes.
     */
    private fun parseDtmfDescriptor(
        bitFieldParser: BitField.Parser,
        tag: Byte,
    ): Pair<DtmfDescriptor, Int> {
        val descriptor =
            DtmfDescriptor().apply {
                this.spliceDescriptorTag = tag
                this.descriptorLength = bitFieldParser.nextByte()
                this.identifier = bitFieldParser.nextInt(32).toInt()
                this.preroll = bitFieldParser.nextByte()
                this.dtmfCount = bitFieldParser.nextBits(3).value().toByte()
                bitFieldParser.nextBits(5)
            }
        var bytesRecorded = 7 // 1 descriptorLength 4 identifier 1 preroll 1 dtmfCount reserved
        // The array is sized by the count just read, and each byte read adds one to the returned
        // length.
        val dtmfBytes: ByteArray = ByteArray(descriptor.dtmfCount.toInt())
        repeat(descriptor.dtmfCount.toInt()) { index ->
            dtmfBytes[index] = bitFieldParser.nextByte()
            bytesRecorded++
        }
        descriptor.dtmfBytes = dtmfBytes
        return Pair(first = descriptor, second = bytesRecorded)
    }

    /**
     * The caller pairs this with a fixed 9 bytes, which is 1 + 4 + 4 as read here.
     */
    private fun parseAvailDescriptor(
        bitFieldParser: BitField.Parser,
        tag: Byte,
    ) = AvailDescriptor().apply {
        this.spliceDescriptorTag = tag
        this.descriptorLength = bitFieldParser.nextByte()
        this.identifier = bitFieldParser.nextInt(32).toInt()
        this.providerAvailId = bitFieldParser.nextInt(32).toInt()
    }

    /**
     * The fixed part is 32 + 1 + 7 + 4 + 4 bits. The splice time and break duration are read only
     * when their flags call for them.
     */
    private fun parseSpliceInsert(bitFieldParser: BitField.Parser) =
        SpliceInsert().apply {
            this.spliceEventID = bitFieldParser.nextLong(32)
            this.spliceEventCancelIndicator = bitFieldParser.nextBoolean()
            bitFieldParser.nextBits(7)
            this.outOfNetworkIndicator = bitFieldParser.nextBoolean()
            this.programSpliceFlag = bitFieldParser.nextBoolean()
            this.durationFlag = bitFieldParser.nextBoolean()
            this.spliceImmediateFlag = bitFieldParser.nextBoolean()
            bitFieldParser.nextBits(4)

            // Only a program-wide splice that is not immediate has a splice time.
            // getSpliceTimeAndAdjustment reads it only if timeSpecifiedFlag is set.
            if (this.programSpliceFlag && !this.spliceImmediateFlag) {
                this.spliceTime = SpliceTime()
                this.spliceTime.timeSpecifiedFlag = bitFieldParser.nextBoolean()
                if (this.spliceTime.timeSpecifiedFlag) {
                    bitFieldParser.nextBits(6)
                    this.spliceTime.ptsTime = MpegTime(bitFieldParser.nextLong(33))
                } else {
                    bitFieldParser.nextBits(7)
                }
            }
            // 1 auto-return bit, 6 reserved bits and the 33-bit duration make 5 bytes.
            if (this.durationFlag) {
                this.breakDuration.autoReturn = bitFieldParser.nextBoolean()
                if (this.breakDuration.autoReturn) {
                    logger.debug("SpliceInsert Auto Return")
                }
                bitFieldParser.nextBits(6)
                this.breakDuration.duration = MpegTime(bitFieldParser.nextLong(33))
            }
            // These 4 bytes follow whatever optional fields were read, so the flags above must be
            // right for them to line up.
            this.uniqueProgramID = bitFieldParser.nextInt(16).toInt()
            this.availNum = bitFieldParser.nextByte()
            this.availsExpected = bitFieldParser.nextByte()
        }

    /**
     * Reads 5 bytes when a time is specified and 1 byte otherwise.
     */
    private fun parseSpliceTime(bitFieldParser: BitField.Parser) =
        SpliceTime().apply {
            this.timeSpecifiedFlag = bitFieldParser.nextBoolean()
            if (this.timeSpecifiedFlag) {
                bitFieldParser.nextBits(6)
                this.ptsTime = MpegTime(bitFieldParser.nextLong(33))
            } else {
                bitFieldParser.nextBits(7)
            }
        }

    /**
     * 8 + 7 + 33 bits make the 6 bytes counted per component.
     */
    private fun parseComponent(bitFieldParser: BitField.Parser): Component {
        val component = Component()
        component.tag = bitFieldParser.nextByte()
        bitFieldParser.nextBits(7)
        component.ptsOffset = bitFieldParser.nextLong(33)
        return component
    }

    /**
     * Reads exactly length bytes in stream order.
     */
    private fun readBytes(
        bitFieldParser: BitField.Parser,
        length: Int,
    ): UByteArray = UByteArray(length) { bitFieldParser.nextByte().toUByte() }

    /**
     * Keeps only segmentation descriptors whose type maps into the allowed list, in stream order.
     */
    private fun segmentationDescriptors(spliceDescriptors: List<Any>, allowed: List<SegmentationTypeId>) =
        spliceDescriptors.filterIsInstance<SegmentationDescriptor>()
            .filter { SegmentationTypeId.valueOfId(it.segmentationTypeId) in allowed }

    // The descriptor that opens the ad opportunity: a placement opportunity start, else an ad or break start
    private fun placementOpportunityStartDescriptor(spliceDescriptors: List<Any>, allowed: List<SegmentationTypeId>) =
        segmentationDescriptors(spliceDescriptors, allowed).let { descriptors ->
            descriptors.firstOrNull { SegmentationTypeId.valueOfId(it.segmentationTypeId) in OPPORTUNITY_STARTS }
                ?: descriptors.firstOrNull { it.segmentationTypeId != SegmentationTypeId.CONTENT_IDENTIFICATION.id() }
        }

    // The descriptor naming the break: a break or ad start, else the opportunity itself
    private fun primaryBreakDescriptor(spliceDescriptors: List<Any>, allowed: List<SegmentationTypeId>) =
        segmentationDescriptors(spliceDescriptors, allowed)
            .firstOrNull { SegmentationTypeId.valueOfId(it.segmentationTypeId) in BREAK_STARTS }
            ?: placementOpportunityStartDescriptor(spliceDescriptors, allowed)

    /**
     * Prefers the first upid with a non-empty signal id, then any upid. It is null only for an
     * empty list.
     */
    private fun getFirstSignalId(segmentationUpids: List<SegmentationUpid>) =
        segmentationUpids.firstOrNull { it.signalId.isNotEmpty() } ?: segmentationUpids.firstOrNull()

    // The splice time in ms, with the section's PTS adjustment, on the 33-bit PTS clock
    private fun getSpliceTimeAndAdjustment(message: AbstractScte35Message): Long? {
        // Null unless the message is a time_signal or splice_insert whose time-specified flag is
        // set.
        val spliceTime = when (message) {
            is TimeSignalMessage -> message.spliceTime
            is SpliceInsertMessage -> message.spliceInsert?.spliceTime
            else -> null
        }?.takeIf { it.timeSpecifiedFlag } ?: return null
        // For example, a PTS of 8589934000 plus an adjustment of 1000 is 8589935000, and the
        // 33-bit mask wraps it to 408 ticks before MpegTime converts to milliseconds.
        val ticks = (spliceTime.ptsTime ?: return null).ticks + (message.spliceInfo?.ptsAdjustment ?: 0L)
        return MpegTime(ticks and 0x1FFFFFFFFL).millis
    }

    companion object {
        private val OPPORTUNITY_STARTS = listOf(
            SegmentationTypeId.PROVIDER_OPPORTUNITY_START,
            SegmentationTypeId.DISTRIBUTOR_PLACEMENT_OPPORTUNITY_START,
        )
        /**
         * Ids checked first when choosing the descriptor that supplies the signal id.
         */
        private val BREAK_STARTS = listOf(SegmentationTypeId.BREAK_START, SegmentationTypeId.PROVIDER_ADVERTISEMENT_START)
        /**
         * The default filter used by parseSignal, made of these four ids.
         */
        internal val ALLOWED_SEGMENTATION_TYPE_IDS = BREAK_STARTS + OPPORTUNITY_STARTS
    }
}
