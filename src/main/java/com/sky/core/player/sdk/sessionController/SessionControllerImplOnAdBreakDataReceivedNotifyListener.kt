/*
 * Callback applied to a single AdListener that passes it the captured list of ad breaks through
 * onAdBreakDataReceived, so the same list instance reaches each listener it is applied to.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdListener

private class SessionControllerImplOnAdBreakDataReceivedNotifyListener(private val adBreaksToBeNotified: List<AdBreakData>) : (AdListener) -> Unit {
    override fun invoke(it: AdListener) {
        it.onAdBreakDataReceived(adBreaksToBeNotified)
    }
}
