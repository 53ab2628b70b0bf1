/*
 * Callback applied to a single AdListener that reports the captured ad as skipped. Its break is
 * looked up through the session's getMatchingAdBreakFromPrivateState on each invocation instead of
 * being passed on as captured.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener

private class SessionControllerImplOnAdSkippedNotifyListener(private val adData: AdData, private val session: SessionControllerImpl, private val adBreak: AdBreakData) : (AdListener) -> Unit {
    override fun invoke(it: AdListener) {
        it.onAdSkipped(adData, session.getMatchingAdBreakFromPrivateState(adBreak))
    }
}
