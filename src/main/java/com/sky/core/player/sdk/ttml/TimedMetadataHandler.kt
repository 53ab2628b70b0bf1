/*
 * Converts ExoPlayer event messages into CommonTimedMetaData records.
 * convertEventMessageToCommonTimedData walks the metadata entries, skips any that are not an
 * EventMessage, and picks a handler by the message's scheme URI. That handler fills one new record
 * per message. Every handler writes the same standard tags, and subclasses add tags taken from the
 * payload through the addMessageDataTags hook, which does nothing by default.
 */
package com.sky.core.player.sdk.ttml

import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import java.math.BigDecimal

internal abstract class TimedMetadataHandler {

    protected open fun addMessageDataTags(
        messageDataByteArray: ByteArray,
        commonTimedMetaData: CommonTimedMetaData
    ) {
    }

    /**
     * Splits on commas and then on '=', keeping only pieces with exactly one '='. For example,
     * "a=1,b,c=2=3,a=4" gives {a=4}: "b" and "c=2=3" are skipped, and the later "a" overwrites the
     * earlier one. Keys and values are not trimmed, so "x=1, y=2" yields the key " y".
     */
    protected fun extractSpanData(spanData: String): Map<String, String> {
        val attributesAndValues = mutableMapOf<String, String>()
        val joinedRegex = spanData.split(",")
        for (pair in joinedRegex) {
            val keyValPair = pair.split("=")
            if (keyValPair.size != 2)
                continue
            attributesAndValues[keyValPair[0]] = keyValPair[1]
        }

        return attributesAndValues
    }

    companion object {
        /** ID3 text frames whose id holds this carry binge (next episode) markers. */
        const val SLE_BINGE_TAG = "TXXX"

        fun getEntries(metadata: Metadata): Sequence<Metadata.Entry> = metadata.entries

        fun convertEventMessageToCommonTimedData(
            presentationTimeInSeconds: BigDecimal,
            metadata: Metadata
        ): List<CommonTimedMetaData> {
            val timedMetaDataCollection = mutableListOf<CommonTimedMetaData>()
            // Only EventMessage entries produce records, so other entry types are dropped and the
            // returned list may be empty.
            metadata.entries.filterIsInstance<EventMessage>().forEach { eventMessage ->
                val commonTimedMetaData = CommonTimedMetaData()
                getParser(eventMessage.schemeIdUri).populateCommonTimedMetadata(
                    presentationTimeInSeconds,
                    eventMessage,
                    commonTimedMetaData
                )
                timedMetaDataCollection.add(commonTimedMetaData)
            }
            return timedMetaDataCollection
        }

        /**
         * Both supported URIs, matched by exact string equality, share the TTML handler. Any other
         * URI goes to RawTimedMetadataHandler.
         */
        private fun getParser(schemeIdUri: String): TimedMetadataHandler {
            return when (SupportedSchemeId.getSchemeId(schemeIdUri)) {
                SupportedSchemeId.PARENTAL_CONTROL_SCHEME, SupportedSchemeId.INBAND_CONTROL_SCHEME ->
                    ParentalControlTimedMetadataHandler()
                else -> RawTimedMetadataHandler()
            }
        }

        // Lazily yields every entry of the metadata in order
        internal val Metadata.entries: Sequence<Metadata.Entry>
            get() = sequence {
                for (i in 0 until length()) {
                    yield(get(i))
                }
            }

        enum class SupportedSchemeId(val uri: String) {
            PARENTAL_CONTROL_SCHEME("urn:com:harmonicinc:parentalcontrol:id3:2017"),
            INBAND_CONTROL_SCHEME("urn:com:sky:inbandmetadata:2017");

            companion object {
                fun getSchemeId(uri: String): SupportedSchemeId? {
                    return values().find { it.uri == uri }
                }
            }
        }
    }

    private fun populateCommonTimedMetadata(
        presentationTimeInSeconds: BigDecimal,
        entry: EventMessage,
        commonTimedMetaData: CommonTimedMetaData
    ) {
        // The payload is decoded as UTF-8 twice, once for messageData and once for text. The hook
        // runs last, so subclass tags are written after these standard ones.
        commonTimedMetaData.addTag("type", "EMsg")
        commonTimedMetaData.addTag("schemeIdUri", entry.schemeIdUri)
        commonTimedMetaData.addTag("messageData", String(entry.messageData))
        commonTimedMetaData.addTag("presentationTime", presentationTimeInSeconds.toString())
        commonTimedMetaData.addTag("text", String(entry.messageData))
        addMessageDataTags(entry.messageData, commonTimedMetaData)
    }
}
