/*
 * Sends tracking pings for ad breaks, linear ads and non-linear ads, at most once per tracking
 * entry. Each trigger method filters the object's tracking events through shouldTrackEventOn and
 * passes the matches to track. track flags each match as activated and sends a GET to its URL with
 * the device user agent and the given timeout. The flag is stored on the Tracking objects
 * themselves, so it carries over between calls.
 */
package com.sky.core.player.sdk.addon.freewheel.service

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.metadata.Tracking
import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData
import com.sky.core.player.sdk.addon.networkLayer.NetworkApi
import com.sky.core.player.sdk.addon.networkLayer.Request

import io.ktor.http.HttpMethod

internal class FreewheelTrackingInteractorImpl(
    private val networkApi: NetworkApi,
    private val deviceContext: DeviceContext
) : FreewheelTrackingInteractor {

    /**
     * True only when eventType equals trackingType, the entry is not yet activated, and the url is
     * non-null and non-empty. A null eventType yields false through the elvis, which binds tighter
     * than &&.
     */
    private fun shouldTrackEventOn(trackingType: TrackingType, tracking: Tracking) =
        tracking.eventType?.let {
            it == trackingType
        } ?: false &&
                !tracking.isActivated &&
                tracking.url?.isNotEmpty() == true

    private suspend fun track(trackingList: List<Tracking>, timeout: Long) {
        trackingList.forEach { tracking ->
            tracking.isActivated = true
            // Requests run one after another in list order; url!! holds because the filter
            // rejected null urls.
            networkApi.call(
                Request(
                    url = tracking.url!!,
                    httpMethod = HttpMethod.Get,
                    headers = mapOf("User-Agent" to deviceContext.userAgent),
                    timeout = timeout
                )
            )
        }
    }

    override suspend fun triggerAdBreakTrackingEvent(adBreak: VmapAdBreak, trackingType: TrackingType, timeout: Long) {
        val trackingList: MutableList<Tracking> = mutableListOf()

        adBreak.trackingEvents.forEach { tracking ->
            if (shouldTrackEventOn(trackingType, tracking)) {
                trackingList += tracking
            }
        }

        track(trackingList, timeout)
    }

    override suspend fun triggerAdTrackingEvent(ad: VastAdData, trackingType: TrackingType, timeout: Long) {
        val trackingList: MutableList<Tracking> = mutableListOf()

        ad.trackingEvents.forEach { tracking ->
            if (shouldTrackEventOn(trackingType, tracking)) {
                trackingList += tracking
            }
        }

        track(trackingList, timeout)
    }

    override suspend fun triggerNonLinearAdTrackingEvent(ad: VmapNonLinearAdData, trackingType: TrackingType, timeout: Long) {
        val trackingList: MutableList<Tracking> = mutableListOf()

        ad.trackingEvents.forEach { tracking ->
            if (shouldTrackEventOn(trackingType, tracking)) {
                trackingList += tracking
            }
        }

        track(trackingList, timeout)
    }
}
