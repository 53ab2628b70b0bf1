/*
 * Sends ad-break and per-ad tracking events to the MediaTailor network service on behalf of
 * subclasses. Each report runs as its own coroutine on the shared scope, so the caller returns at
 * once. Quartile progress is turned into the matching tracking type before it is reported.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.ads.Quartile
import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.mediaTailor.network.MediaTailorNetworkService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal open class BaseMediaTailorAnalyticsSession(
    protected val networkService: MediaTailorNetworkService,
    protected val scope: CoroutineScope
) {
    /**
     * The launched job is not kept, so the caller never sees when the request finishes or whether
     * it fails. Every request passes a timeout of 10000.
     */
    protected fun reportAdBreakTracking(adBreak: VmapAdBreak, trackingType: TrackingType) {
        scope.launch {
            networkService.triggerAdBreakTrackingEvent(
                adBreak = adBreak,
                trackingType = trackingType,
                timeout = 10000L
            )
        }
    }

    protected fun reportAdTracking(ad: VastAdData, trackingType: TrackingType) {
        scope.launch {
            networkService.triggerAdTrackingEvent(
                ad = ad,
                trackingType = trackingType,
                timeout = 10000L
            )
        }
    }

    /**
     * Only the three inner quartiles map to a tracking type. Any other Quartile value yields null,
     * which gives callers a way to skip reporting.
     */
    protected fun trackingTypeForQuartile(quartile: Quartile): TrackingType? =
        when (quartile) {
            Quartile.FIRST_QUARTILE -> TrackingType.FIRST_QUARTILE
            Quartile.MID_POINT -> TrackingType.MID_POINT
            Quartile.THIRD_QUARTILE -> TrackingType.THIRD_QUARTILE
            else -> null
        }

}
