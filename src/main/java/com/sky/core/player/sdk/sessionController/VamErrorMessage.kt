/*
 * Builds text naming the VAM error callback, followed by the string form of the ad break request
 * error.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.error.AdBreakRequestError

class VamErrorMessage(private val adBreakRequestError: AdBreakRequestError) : () -> String {
    override fun invoke() = "onVamError $adBreakRequestError"
}
