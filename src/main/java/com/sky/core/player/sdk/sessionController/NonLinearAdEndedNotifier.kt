/*
 * When invoked, forwards the end of the given non-linear ad to the controller's addon manager.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.NonLinearAdData

class NonLinearAdEndedNotifier(
    private val controller: SessionControllerImpl,
    private val adData: NonLinearAdData
) : () -> Unit {
    override fun invoke() = with(controller) {
        addonManager.onNonLinearAdEnded(adData)
    }
}
