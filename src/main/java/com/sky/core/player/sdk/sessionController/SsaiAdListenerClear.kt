/*
 * Sends an ad listener an empty list of ad break data.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdListener

object SsaiAdListenerClear : (AdListener) -> Unit {
    override fun invoke(it: AdListener) = it.onAdBreakDataReceived(
        listOf()
    )
}
