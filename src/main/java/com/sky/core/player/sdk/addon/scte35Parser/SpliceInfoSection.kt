package com.sky.core.player.sdk.addon.scte35Parser

/** The splice_info_section of a SCTE-35 message, with the descriptors that follow its command. */
internal data class SpliceInfoSection(val tableId: Byte) {
    var sectionSyntaxIndicator = false
    var privateIndicator = false
    var sectionLength = 0
    var protocolVersion: Byte = 0
    var encryptedPacket = false
    var encryptionAlgorithm: Byte = 0
    // 90 kHz ticks added to every PTS time of the message
    var ptsAdjustment = 0L
    var cwIndex: Byte = 0
    var tier = 0
    var spliceCommandLength = 0
    var spliceCommandType: Byte = 0
    var spliceDescriptorLoopLength = 0
    val spliceDescriptors: MutableList<Any> = ArrayList()
    var crc32 = 0
}
