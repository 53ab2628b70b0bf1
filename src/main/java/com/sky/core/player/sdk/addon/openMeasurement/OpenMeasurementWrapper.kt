package com.sky.core.player.sdk.addon.openMeasurement

import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdVerificationData
import com.sky.core.player.addon.common.ads.Quartile
import com.sky.core.player.addon.common.data.AdvertisingViews
import com.sky.core.player.addon.common.playout.ScreenState

/**
 * Interface for wrapper around external Open Measurement SDK to offer abstraction and testing.
 */
interface OpenMeasurementWrapper {
    /**
     * Initialise the implementation with the given configuration for use during its lifetime i.e. across sessions
     */
    fun initialise(
        configuration: OpenMeasurementConfiguration,
        omidResourceName: String,
        omidResourceExtension: String
    ): Boolean

    /**
     * Creates friendly obstruction views for the session and notifies OMID SDK that the ad is immediately about to start
     */
    fun trackAdStart(
        duration: Float,
        volume: Float,
        skipOffset: Long?,
        streamUrl: String,
        adPositionType: AdPositionType?,
        advertisingViews: AdvertisingViews?,
        adVerificationList: List<AdVerificationData>?
    )

    /**
     * These calls report on the session opened by trackAdStart; in the implementation they do
     * nothing while no session is active.
     */
    fun trackAdVolumeChange(volume: Float)
    fun trackAdSkipped()
    fun trackAdPause()
    fun trackAdResume()
    /**
     * Only the first quartile, midpoint, third quartile and completion are reported; any other
     * value is ignored.
     */
    fun trackAdQuartile(quartile: Quartile)
    fun trackAdDidStartBuffering()
    fun trackAdDidEndBuffering()
    /**
     * The screen state is forwarded as the player's fullscreen or normal state.
     */
    fun trackPlayerEventChange(screenState: ScreenState)

    /**
     * Convenience method - Clears active session data if any and should be called in all the scenarios where ad/content
     * is stopping/resetting/error/timed out
     */
    fun endSession()
}
