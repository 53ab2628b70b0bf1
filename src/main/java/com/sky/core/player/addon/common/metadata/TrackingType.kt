/*
 * Lists the tracking events this code distinguishes and maps raw event name strings onto them,
 * with UNKNOWN as the fallback.
 */
package com.sky.core.player.addon.common.metadata

enum class TrackingType {
    ADVERT_CLICK, ADVERT_ERROR, ADVERT_IMPRESSION, ADVERT_RESUME, ADVERT_SKIPPED, ADVERT_START,
    BREAK_END, BREAK_START, EMPTY, COMPLETE, FIRST_QUARTILE, MID_POINT, THIRD_QUARTILE, VERIFICATION_NOT_EXECUTED, UNKNOWN;

    companion object {
        /**
         * Matching is exact and case-sensitive; only the break events also accept their upper-case
         * constant names. For example, "midpoint" gives MID_POINT, but "Midpoint" or any unlisted
         * name gives UNKNOWN.
         */
        fun getTrackingType(type: String): TrackingType {
            return when (type) {
                "start" -> ADVERT_START
                "resume" -> ADVERT_RESUME
                "click" -> ADVERT_CLICK
                "skip" -> ADVERT_SKIPPED
                "error" -> ADVERT_ERROR
                "impression" -> ADVERT_IMPRESSION
                "breakStart", "BREAK_START" -> BREAK_START
                "breakEnd", "BREAK_END" -> BREAK_END
                "firstQuartile" -> FIRST_QUARTILE
                "midpoint" -> MID_POINT
                "thirdQuartile" -> THIRD_QUARTILE
                "complete" -> COMPLETE
                "verificationNotExecuted" -> VERIFICATION_NOT_EXECUTED
                "empty" -> EMPTY
                else -> UNKNOWN
            }
        }
    }
}
