/*
 * Reports a rejected ad break to the listener as an ad error, with no ad attached, only the break
 * itself.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.error.CommonPlayerError

internal class HelioAdBreakCreationErrorAction(
    private val adBreakData: AdBreakData
) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        // The message is fixed and no cause is given, so every invocation reports an identical
        // error.
        val error = CommonPlayerError("IAD", "Invalid AdBreak received", false)
        listener.onAdError(error, null, adBreakData)
    }
}
