package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData

/**
 * Runs [action] for every ad in the break whose end lies after the given playback position.
 *
 * Implements [(PlayerEngineItemListener) -> Unit] to deliver the per-ad signals to each listener.
 *
 * @property adBreakData The [AdBreakData] representing the break containing one or more ads.
 * @property playbackPositionMs The current playback position in milliseconds, compared against each ad's end time.
 * @property action A function to execute for each matching ad, providing listener, ad, and break context.
 */
internal class MissedOrExitedAdBreakAction(
    private val adBreakData: AdBreakData,
    private val playbackPositionMs: Long,
    private val action: (PlayerEngineItemListener, AdData, AdBreakData) -> Unit
) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        // Ads are treated as back to back from the break start, in list order. Each ad's end is
        // the start plus the durations so far.
        var cumulativeTime = 0L
        // Example: start 10000, two ads of 5000. At 12000 both ads run. At 16000 only the second
        // runs. At exactly 15000 the first is skipped, because its end must be strictly after the
        // position. With no ads, nothing runs.
        adBreakData.ads.forEach { ad ->
            if (playbackPositionMs < adBreakData.startTime + cumulativeTime + ad.duration) {
                action(listener, ad, adBreakData)
            }
            cumulativeTime += ad.duration
        }
    }
}
