/*
 * Callback applied to a single AdListener that reports the captured watched ad and its matching ad
 * break through onAdEnded, ad first and break second.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener

private class SessionControllerImplOnAdEndedNotifyListener(private val watchedAd: AdData, private val matchingAdBreak: AdBreakData) : (AdListener) -> Unit {
    override fun invoke(it: AdListener) {
        it.onAdEnded(watchedAd, matchingAdBreak)
    }
}
