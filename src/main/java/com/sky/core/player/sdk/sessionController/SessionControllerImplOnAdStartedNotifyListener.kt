/*
 * Callback applied to a single AdListener that reports the captured ad and its already matched ad
 * break through onAdStarted, with no lookup at call time.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener

private class SessionControllerImplOnAdStartedNotifyListener(private val adData: AdData, private val matchingAdBreak: AdBreakData) : (AdListener) -> Unit {
    override fun invoke(it: AdListener) {
        it.onAdStarted(adData, matchingAdBreak)
    }
}
