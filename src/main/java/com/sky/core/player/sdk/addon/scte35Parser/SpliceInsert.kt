/*
 * Mutable holder of a splice_insert's fields, filled by the parser: spliceTime can be replaced,
 * while breakDuration is one fixed object whose fields are set in place.
 */
package com.sky.core.player.sdk.addon.scte35Parser

/** The splice_insert command of a SCTE-35 message. */
internal class SpliceInsert {
    var spliceEventID = 0L
    var spliceEventCancelIndicator = false
    var outOfNetworkIndicator = false
    var programSpliceFlag = false
    var durationFlag = false
    var spliceImmediateFlag = false
    var spliceTime = SpliceTime()
    val breakDuration = BreakDuration()
    var uniqueProgramID = 0
    var availNum: Byte = 0
    var availsExpected: Byte = 0

    class BreakDuration {
        var autoReturn = false
        /**
         * Stays null until the parser sets it.
         */
        var duration: MpegTime? = null
    }
}
