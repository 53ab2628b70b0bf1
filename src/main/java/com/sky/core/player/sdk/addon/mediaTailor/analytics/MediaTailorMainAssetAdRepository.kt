package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData
import com.sky.core.player.sdk.addon.mediaTailor.analytics.models.MediaTailorTrackingResponse
import kotlin.ranges.ClosedRange

/**
 * A specialized repository which store MediaTailorAdTimingEvent available for Main Asset reporting on progress, and can return a VmapAdBreak when provided a time (for EAPB's)
 *
 */
internal interface MediaTailorMainAssetAdRepository : MediaTailorAdRepository {
    /**
     * Null where no advert plays at the position.
     */
    fun getAdPairAtPosition(positionInMs: Long): MediaTailorAdTimingEvent?

    fun getEmptyAdBreakAtPosition(positionInMs: Long): VmapAdBreak?

    fun getVmapNonLinearAdData(nonLinearAdData: NonLinearAdData): VmapNonLinearAdData?

    fun addListener(listener: MediaTailorAdRepositoryListener)

    /**
     * Listeners are registered and removed by reference, so pass the same instance to both calls.
     */
    fun removeListener(listener: MediaTailorAdRepositoryListener)

    /**
     * The tracking response is applied only within the given range, in milliseconds (all of it
     * without one). The two flags change how it is applied.
     */
    fun update(
        trackingResponse: MediaTailorTrackingResponse,
        rangeInMilliseconds: ClosedRange<Long>?,
        isAdsOnPauseEnabled: Boolean,
        isInfiniteDvrWindow: Boolean,
    )
}
