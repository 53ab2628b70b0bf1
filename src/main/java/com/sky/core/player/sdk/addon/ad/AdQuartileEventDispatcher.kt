/*
 * Tracks which quartile an ad's playback position falls into and reports a quartile through the
 * callback only when it differs from the one seen on the previous update; completion is reported
 * separately.
 */
package com.sky.core.player.sdk.addon.ad

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.Quartile
import com.sky.core.player.addon.common.ads.Quartile.FIRST_QUARTILE
import com.sky.core.player.addon.common.ads.Quartile.MID_POINT
import com.sky.core.player.addon.common.ads.Quartile.THIRD_QUARTILE
import com.sky.core.player.addon.common.ads.Quartile.UNKNOWN
import com.sky.core.player.addon.common.ads.Quartile.VIEWED_TO_COMPLETION

internal class AdQuartileEventDispatcher(
    private val duration: Long
) {

    private var currentQuartile: Quartile = UNKNOWN
    private var previousQuartile: Quartile = UNKNOWN

    /**
     * Ranges are inclusive and checked in order, so a boundary maps to the lower quartile: with
     * duration 20000, position 10000 gives 0.5 and FIRST_QUARTILE, while 12000 gives 0.6 and
     * MID_POINT; below 0.25 or above 1.0 gives UNKNOWN.
     */
    private fun getQuartileFor(adPositionMs: Long): Quartile {
        val positionFraction = adPositionMs.toDouble() / duration
        return when (positionFraction) {
            in 0.25..0.50 -> FIRST_QUARTILE
            in 0.50..0.75 -> MID_POINT
            in 0.75..1.00 -> THIRD_QUARTILE
            else -> UNKNOWN
        }
    }

    fun dispatchCompletionEvent(
        callback: (Quartile, AdData, AdBreakData) -> Unit,
        adData: AdData,
        adBreak: AdBreakData
    ) {
        // Fires unconditionally and leaves the tracked quartile state unchanged.
        callback(VIEWED_TO_COMPLETION, adData, adBreak)
    }

    fun dispatchEventOnce(
        adPosition: Long,
        callback: (Quartile, AdData, AdBreakData) -> Unit,
        adData: AdData,
        adBreak: AdBreakData
    ) {
        previousQuartile = currentQuartile
        currentQuartile = getQuartileFor(adPosition)

        // A change back to UNKNOWN also fires, and skipped quartiles are never reported: jumping
        // from 0.3 to 0.8 reports only THIRD_QUARTILE.
        if (currentQuartile != previousQuartile) {
            callback(currentQuartile, adData, adBreak)
        }
    }
}
