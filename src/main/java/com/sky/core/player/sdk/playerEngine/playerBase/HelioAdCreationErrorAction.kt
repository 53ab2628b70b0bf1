/*
 * Turns an exception raised while building one ad into an ad error for the listener, passing the
 * ad, which may be null, and its break.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.error.CommonPlayerError

internal class HelioAdCreationErrorAction(
    private val e: Exception,
    private val adData: AdData?,
    private val adBreakData: AdBreakData,
) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        // The exception is kept as the cause, while the message stays fixed whatever the exception
        // says.
        val error = CommonPlayerError("IAD", "Invalid Ad received", false, cause = e)
        listener.onAdError(error, adData, adBreakData)
    }
}
