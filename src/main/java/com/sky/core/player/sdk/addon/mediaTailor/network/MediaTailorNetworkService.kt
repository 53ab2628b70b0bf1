package com.sky.core.player.sdk.addon.mediaTailor.network

import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData
import com.sky.core.player.sdk.addon.mediaTailor.analytics.models.MediaTailorTrackingResponse
import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.MediaTailorBootstrapParameters
import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.MediaTailorBootstrapResponse

/**
 * The public interface to the MediaTailor network calls.
 */
internal interface MediaTailorNetworkService {
    /**
     * Perform a call to the bootstrap URL and get the URL for the MediaTailor session from it.
     *
     * @param bootstrapUrl The bootstrap URL to get the MediaTailor session URL from.
     * @param bootstrapParams The parameters used for the bootstrap network call.
     *
     * @return A [MediaTailorBootstrapResponse] grouping all required response values.
     *
     * @throws NetworkApiException if the network call reported an error.
     *
     */
    suspend fun getBootstrapResponse(
        bootstrapUrl: String,
        bootstrapParams: MediaTailorBootstrapParameters,
    ): MediaTailorBootstrapResponse

    /**
     * Perform a call to trigger an Ad Break tracking event.
     *
     * @param adBreak The [VmapAdBreak] to trigger the event on.
     * @param trackingType The [TrackingType] kind of event to be triggered.
     * @param timeout The timeout for the tracking call.
     */
    suspend fun triggerAdBreakTrackingEvent(
        adBreak: VmapAdBreak,
        trackingType: TrackingType,
        timeout: Long,
    )

    /**
     * Perform a call to trigger an Ad tracking event.
     *
     * @param ad The [VastAdData] to trigger the event on.
     * @param trackingType The [TrackingType] kind of event to be triggered.
     * @param timeout The timeout for the tracking call.
     */
    suspend fun triggerAdTrackingEvent(
        ad: VastAdData,
        trackingType: TrackingType,
        timeout: Long,
    )

    /**
     * Perform a call to trigger a non-linear Ad tracking event.
     *
     * @param ad The [VmapNonLinearAdData] to trigger the event on.
     * @param trackingType The [TrackingType] kind of event to be triggered.
     * @param timeout The timeout for the tracking call.
     */
    suspend fun triggerNonLinearAdTrackingEvent(
        ad: VmapNonLinearAdData,
        trackingType: TrackingType,
        timeout: Long,
    )

    /**
     * Perform a call to fetch the tracking data.
     *
     * @param analyticsUrl The endpoint for tracking events.
     *
     * @throws NetworkApiException if the network call reported an error.
     */
    suspend fun getTrackingResponse(analyticsUrl: String): MediaTailorTrackingResponse
}
