/*
 * When invoked, reports a non-linear ad as started only if it has no variants, marks that same ad
 * object as watched, and returns it.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdStatus
import com.sky.core.player.addon.common.ads.NonLinearAdData

class NonLinearAdWatchedAction(
    private val adData: NonLinearAdData,
    private val controller: SessionControllerImpl
) : () -> NonLinearAdData {
    override fun invoke(): NonLinearAdData = with(controller) {
        // Only report the start here when the ad has no variants
        if (adData.variants.isEmpty()) {
            addonManager.onNonLinearAdStarted(adData)
        }
        // The status is set on the passed object itself, so every other holder of this ad sees
        // Watched.
        adData.status = AdStatus.Watched
        adData
    }
}
