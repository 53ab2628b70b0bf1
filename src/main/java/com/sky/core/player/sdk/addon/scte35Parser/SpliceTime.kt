package com.sky.core.player.sdk.addon.scte35Parser

internal class SpliceTime {
    internal var timeSpecifiedFlag = false

    // Kept apart from the checked accessor so toString can read it unconditionally
    private var ptsTimeValue: MpegTime? = null

    /**
     * @throws IllegalStateException if [timeSpecifiedFlag] is false
     * @return the PTS time.
     */
    var ptsTime: MpegTime?
        internal set(value) {
            // Setting a value leaves timeSpecifiedFlag unchanged, so the flag must be set on its
            // own.
            ptsTimeValue = value
        }
        get() {
            // Throws whenever the flag is false, even if a value was stored, so check
            // timeSpecifiedFlag first.
            if (!timeSpecifiedFlag) throw IllegalStateException("Time was not specified.")
            return ptsTimeValue
        }

    override fun toString(): String {
        return "SpliceTime{" +
                "timeSpecifiedFlag=" + timeSpecifiedFlag +
                ", ptsTime=" + (ptsTimeValue ?: "not set") +
                '}'
    }
}
