package com.sky.core.player.sdk.shared

import com.sky.core.player.addon.common.ads.AdBreakData

/**
 * Converts positions between the stitched timeline, where ad breaks take up time, and the main
 * content timeline, where they do not.
 */
object StitchedUtils {

    private val AdBreakData.stitchedStart: Long
        get() = if (this is AdBreakData.SSAIModified) originalStartTime else startTime

    /**
     * Fills [stitchedTimeline] for [stitchedViewPositionInMillis]: inside a break the main content
     * position is the break's main content start and adStatus names the ad; otherwise adStatus is
     * null. With [fallbackToStitched] the break end itself still counts as inside the break.
     */
    fun convertStitchedToMainContentPositionMillis(
        stitchedTimeline: StitchedTimeline,
        adBreaks: List<AdBreakData>,
        stitchedViewPositionInMillis: Long,
        fallbackToStitched: Boolean = false,
    ): StitchedTimeline {
        var adsBefore = 0L
        stitchedTimeline.adStatus = null
        for (adBreak in adBreaks.sortedBy { it.stitchedStart }) {
            val start = adBreak.stitchedStart
            if (stitchedViewPositionInMillis < start) break
            val end = start + adBreak.totalDuration
            val inBreak = stitchedViewPositionInMillis < end || (fallbackToStitched && stitchedViewPositionInMillis == end)
            if (inBreak && adBreak.ads.isNotEmpty()) {
                val positionInBreak = stitchedViewPositionInMillis - start
                var adStart = 0L
                val ad = adBreak.ads.firstOrNull { ad ->
                    (positionInBreak < adStart + ad.duration).also { if (!it) adStart += ad.duration }
                } ?: adBreak.ads.last().also { adStart = adBreak.totalDuration - it.duration }
                stitchedTimeline.adStatus = StitchedAdvert(ad, adBreak, positionInBreak - adStart, positionInBreak)
                stitchedTimeline.mainContentPlaybackTimeMS = start - adsBefore
                return stitchedTimeline
            }
            adsBefore += adBreak.totalDuration
        }
        stitchedTimeline.mainContentPlaybackTimeMS = stitchedViewPositionInMillis - adsBefore
        return stitchedTimeline
    }

    /**
     * The stitched position of a main content position: the durations of all breaks that start
     * before it are added. A break starting exactly at the position is not added, so it plays.
     */
    fun convertMainContentToStitchedPositionInMillis(
        adBreaks: List<AdBreakData>,
        mainContentPositionInMillis: Long,
    ): Long {
        var adsBefore = 0L
        for (adBreak in adBreaks.sortedBy { it.stitchedStart }) {
            if (adBreak.stitchedStart - adsBefore < mainContentPositionInMillis) {
                adsBefore += adBreak.totalDuration
            } else {
                break
            }
        }
        return mainContentPositionInMillis + adsBefore
    }

    /**
     * Moves each break back by the durations of the breaks before it, so its start time is a main
     * content time; a stitched (original) break becomes SSAI-modified, keeping its stitched start.
     */
    fun normaliseSSAIAdBreaksToContentTime(adBreaks: List<AdBreakData>): List<AdBreakData> {
        var adsBefore = 0L
        return adBreaks.map { adBreak ->
            when (adBreak) {
                is AdBreakData.SSAIModified -> adBreak.makeCopy(startTime = adBreak.startTime - adsBefore)
                is AdBreakData.Original -> adBreak.makeSSAIModified(adBreak.startTime - adsBefore)
            }.also { adsBefore += adBreak.totalDuration }
        }
    }
}
