/*
 * When invoked, reports the given non-linear ad to the controller's addon manager as started and
 * then as shown, in that order.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.NonLinearAdData

class NonLinearAdStartedAndShown(
    private val controller: SessionControllerImpl,
    private val adData: NonLinearAdData
) : () -> Unit {
    override fun invoke() = with(controller) {
        addonManager.onNonLinearAdStarted(adData)
        addonManager.onNonLinearAdShown(adData)
    }
}
