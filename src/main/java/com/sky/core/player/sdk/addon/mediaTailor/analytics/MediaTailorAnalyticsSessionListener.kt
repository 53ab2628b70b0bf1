package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak

/**
 * Interface for listening to events related to MediaTailor advert tracking.
 */
internal interface MediaTailorAnalyticsSessionListener : MediaTailorAdRepositoryListener, LivePrerollAdRepositoryListener {
    /**
     * Notifies listeners that an advertisement break has ended.
     *
     * @param adBreak The [VmapAdBreak] that has ended.
     */
    fun onAdvertBreakEnd(adBreak: VmapAdBreak)

    /**
     * Notifies listeners that an advertisement break has started.
     *
     * @param adBreak The [VmapAdBreak] that has started.
     */
    fun onAdvertBreakStart(adBreak: VmapAdBreak)

    /**
     * Notifies listeners that an advertisement has ended.
     *
     * @param advert The [VastAdData] advert that has ended.
     * @param adBreak The [VmapAdBreak] that the advert belongs to.
     */
    fun onAdvertEnd(advert: VastAdData, adBreak: VmapAdBreak)

    /**
     * Notifies listeners that an advertisement has started.
     *
     * @param advert The [VastAdData] advert that has started.
     * @param adBreak The [VmapAdBreak] that the advert belongs to.
     */
    fun onAdvertStart(advert: VastAdData, adBreak: VmapAdBreak)

    /**
     * Notifies listeners that advertisement tracking has failed.
     *
     * @param error The [Throwable] error representing the error that was thrown.
     */
    fun onAdvertTrackingFailed(error: Throwable)

    /**
     * Notifies listeners that the SSAI session has been released.
     */
    fun notifySSAISessionReleased()

    /**
     * Notifies listeners that the session will retry after the given error. The analytics session
     * forwards this unchanged to every registered listener.
     */
    fun sessionWillRetry(error: CommonPlayerError)
}
