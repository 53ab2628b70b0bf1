/*
 * Fetches the ad response for a Freewheel request and hands tracking events on to a separate
 * tracking interactor. getAds sends a GET to the request URL with the device user agent. It
 * collects the body or the error from the network callbacks into locals, then returns the body or
 * throws the error. The three trigger methods pass their arguments straight through to the
 * tracking interactor, which does the filtering and sending.
 */
package com.sky.core.player.sdk.addon.freewheel.service

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.sdk.addon.freewheel.data.FreewheelRequestParams
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData
import com.sky.core.player.sdk.addon.networkLayer.NetworkApi
import com.sky.core.player.sdk.addon.networkLayer.NetworkApiException
import com.sky.core.player.sdk.addon.networkLayer.Request

import io.ktor.http.HttpMethod

import org.kodein.di.instance

internal class FreewheelInteractorImpl(args: FreewheelInteractorArgs) : FreewheelInteractor {

    /**
     * All three dependencies come from the Kodein container in args rather than the constructor,
     * so that container must bind NetworkApi, DeviceContext and FreewheelTrackingInteractor.
     */
    private val networkApi: NetworkApi by args.kodein.instance<NetworkApi>()
    private val deviceContext: DeviceContext by args.kodein.instance<DeviceContext>()
    private val trackingInteractor: FreewheelTrackingInteractor by args.kodein.instance<FreewheelTrackingInteractor>()

    override suspend fun getAds(freewheelRequestParams: FreewheelRequestParams): String {
        // Both locals are set only by the callbacks below and are read after call returns; if
        // neither callback sets them, an empty string is returned.
        var result = ""
        var error: NetworkApiException? = null

        networkApi.call(
            request = Request(
                url = freewheelRequestParams.requestUrl,
                httpMethod = HttpMethod.Get,
                headers = mapOf("User-Agent" to deviceContext.userAgent)
            ),
            onSuccessFailableCallback = NetworkApi.OnSuccessGuardedTask { freewheelResponse ->
                result = freewheelResponse.string()
            },
            onError = {
                error = it
            }
        )

        // A failure reported through onError is rethrown, so callers never mistake it for an
        // empty response.
        error?.let { exception ->
            throw exception
        }
        return result
    }

    override suspend fun triggerAdBreakTrackingEvent(adBreak: VmapAdBreak, trackingType: TrackingType, timeout: Long) {
        trackingInteractor.triggerAdBreakTrackingEvent(adBreak, trackingType, timeout)
    }

    override suspend fun triggerAdTrackingEvent(ad: VastAdData, trackingType: TrackingType, timeout: Long) {
        trackingInteractor.triggerAdTrackingEvent(ad, trackingType, timeout)
    }

    override suspend fun triggerNonLinearAdTrackingEvent(ad: VmapNonLinearAdData, trackingType: TrackingType, timeout: Long) {
        trackingInteractor.triggerNonLinearAdTrackingEvent(ad, trackingType, timeout)
    }
}
