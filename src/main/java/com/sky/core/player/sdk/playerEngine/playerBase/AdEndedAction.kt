package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData

/**
 * Dispatches a listener callback indicating that a specific ad has ended.
 *
 * Implements [(PlayerEngineItemListener) -> Unit] to be used when updating listeners about the completion of ad playback.
 *
 * @property ad The ad that has ended.
 * @property adBreakData The ad break containing the ad.
 */
private class AdEndedAction(
    private val ad: AdData,
    private val adBreakData: AdBreakData,
) : (PlayerEngineItemListener) -> Unit {
    /**
     * Holds the ad and its break so the same callback can be replayed on every registered
     * listener.
     */
    override fun invoke(listener: PlayerEngineItemListener) {
        listener.onAdEnded(ad, adBreakData)
    }
}
