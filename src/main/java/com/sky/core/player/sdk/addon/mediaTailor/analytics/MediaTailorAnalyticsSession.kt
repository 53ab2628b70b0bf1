package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.ads.AdQuartileListener
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.error.CommonPlayerError
import kotlin.ranges.ClosedRange

/**
 * Represents an individual playback session capable of reporting ads.
 */
internal interface MediaTailorAnalyticsSession : AdQuartileListener {
    /**
     * Add the specified [MediaTailorAnalyticsSessionListener]
     *
     * @param listener
     */
    fun addListener(listener: MediaTailorAnalyticsSessionListener)

    /**
     * Remove the specified [MediaTailorAnalyticsSessionListener]
     *
     * @param listener
     */
    fun removeListener(listener: MediaTailorAnalyticsSessionListener)

    /**
     * Called when playback position updates
     *
     * @param positionInMs
     */
    fun currentPositionUpdated(positionInMs: Long)

    /**
     * Called to refresh the vmap ad breaks to report using this session
     *
     * @param rangeInMilliseconds optional, if specified will only refresh items within the range
     */
    suspend fun refresh(rangeInMilliseconds: ClosedRange<Long>? = null)

    /**
     * Report a non-linear ad as being shown
     *
     * @param nonLinearAdData
     */
    fun nonLinearAdShown(nonLinearAdData: NonLinearAdData)

    /**
     * Report a non-linear ad has started
     *
     * @param nonLinearAdData
     */
    fun nonLinearAdStarted(nonLinearAdData: NonLinearAdData)

    /**
     * Report a non-linear ad has ended
     *
     * @param nonLinearAdData
     */
    fun nonLinearAdEnded(nonLinearAdData: NonLinearAdData)

    /**
     * Report the stream session will retry
     *
     * @param error
     */
    fun sessionWillRetry(error: CommonPlayerError)

    /**
     * Cleanup the session
     *
     */
    fun destroySession()
}
