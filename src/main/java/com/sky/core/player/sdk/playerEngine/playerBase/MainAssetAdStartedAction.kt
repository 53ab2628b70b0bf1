package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData

/**
 * Dispatches an ad started callback to player listeners when ad playback begins.
 *
 * Implements [(PlayerEngineItemListener) -> Unit] to forward ad start events with metadata.
 *
 * @property ad The [AdData] representing the ad that started playing.
 * @property adBreak The [AdBreakData] representing the break containing the ad.
 */
internal class MainAssetAdStartedAction(
    private val ad: AdData,
    private val adBreak: AdBreakData
) : (PlayerEngineItemListener) -> Unit {
    /**
     * Forwards the ad and its break unchanged to each listener.
     */
    override fun invoke(listener: PlayerEngineItemListener) {
        listener.onAdStarted(ad, adBreak)
    }
}
