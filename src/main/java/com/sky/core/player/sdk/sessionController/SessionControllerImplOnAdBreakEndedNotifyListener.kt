/*
 * Callback applied to a single AdListener that reports the captured ad break as ended through
 * onAdBreakEnded.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdListener

private class SessionControllerImplOnAdBreakEndedNotifyListener(private val nonEmptyAdBreak: AdBreakData) : (AdListener) -> Unit {
    override fun invoke(it: AdListener) {
        it.onAdBreakEnded(nonEmptyAdBreak)
    }
}
