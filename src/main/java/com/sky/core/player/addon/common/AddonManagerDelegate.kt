package com.sky.core.player.addon.common

import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.data.AdvertisingViews
import com.sky.core.player.addon.common.data.CommonEventData
import com.sky.core.player.addon.common.error.AdBreakRequestError
import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse

/**
 * This extends AdListener, so an implementation must also provide every AdListener member.
 */
interface AddonManagerDelegate : AdListener {
    /**
     * Called by addon manager to take action
     * @param [addonManagerAction] which can be [Play], [Pause], [Stop], [Seek] or [SetMaximumBitrate]
     */
    fun performAction(addonManagerAction: AddonManagerAction)

    /**
     * Called by addon manager when an event boundary event has occurred
     * @param [eventData] Contains id, request body of the current boundary event.
     * @param [containsMandatoryPinEvents] whether the event boundary response contains mandatory pin events.
     */
    fun onBoundaryEventDetected(eventData: CommonEventData?, containsMandatoryPinEvents: Boolean)
    /**
     * No error detail is passed, so the implementation only learns that the event boundary failed.
     */
    fun onEventBoundaryError()
    fun onAdBreakDataReceived(adBreakDataHolder: AdBreakDataHolder)

    fun onVamSuccess(videoAdsConfigurationResponse: VideoAdsConfigurationResponse)

    fun onVamError(adBreakRequestError: AdBreakRequestError)

    /**
     * The return type is non-null, so an implementation must always supply an AdvertisingViews
     * instance.
     */
    fun provideAdvertisingViews(): AdvertisingViews

    /* Notifies the client that a warning should be surfaced to the viewer. */
    fun notifyWarning(code: String?, message: String?)

    /** Called when the SSAI session has been released. */
    override fun onSSAISessionReleased()

    /** Reports why the addon manager failed over. */
    fun onAdFailoverReason(code: String?, message: String?)
}
