/*
 * Callback applied to a single AdListener that forwards the captured ad position, ad break
 * position, ad and ad break to onAdPositionUpdate. Both positions are passed on as given, with no
 * conversion or checking here.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener

private class SessionControllerImplOnAdPositionUpdateNotifyListener(private val adPosition: Long, private val adBreakPosition: Long, private val adData: AdData, private val adBreak: AdBreakData) : (AdListener) -> Unit {
    override fun invoke(it: AdListener) {
        it.onAdPositionUpdate(
            adPosition,
            adBreakPosition,
            adData,
            adBreak,
        )
    }
}
