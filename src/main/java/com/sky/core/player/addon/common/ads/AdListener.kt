/*
 * Callbacks for following ad breaks and single ads through a session, from the first break data to
 * the release of the server-side ad session, plus a hook that supplies overlay views.
 */
package com.sky.core.player.addon.common.ads

import com.sky.core.player.addon.common.error.AdInsertionException
import com.sky.core.player.addon.common.error.CommonPlayerError

/** Ad events of a session; every callback does nothing unless overridden. */
interface AdListener {
    fun onAdBreakDataReceived(adBreaks: List<AdBreakData>) {}
    fun onAdBreakDataUpdated(adBreaks: List<AdBreakData>) {}
    fun onAdBreakStarted(adBreak: AdBreakData) {}
    fun onAdBreakEnded(adBreak: AdBreakData) {}
    fun onAdStarted(adData: AdData, adBreak: AdBreakData) {}
    fun onAdEnded(adData: AdData, adBreak: AdBreakData) {}
    fun onAdSkipped(adData: AdData, adBreak: AdBreakData) {}
    fun onAdPositionUpdate(position: Long, duration: Long, adData: AdData, adBreak: AdBreakData) {}
    /**
     * adData may be null, so implementations must not assume an ad is known when an error arrives.
     */
    fun onAdError(error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData) {}
    fun onAdInsertionException(exception: AdInsertionException) {}
    fun onSSAISessionReleased() {}
    /**
     * Returns no views by default, so listeners that draw nothing over the player need no code
     * here.
     */
    fun provideAdvertisingOverlayViews(): List<FriendlyObstructionView> = emptyList()
}
