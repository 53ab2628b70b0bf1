/*
 * Serves MediaTailor's network needs through two collaborators. Bootstrap and tracking-data
 * fetches go through the network API and decode the JSON body into response models. The three ad
 * tracking triggers pass their arguments straight to the Freewheel tracking interactor. Both fetch
 * methods capture a result or an error from callbacks into local variables, then throw the error
 * or return the decoded value once the call returns.
 */
package com.sky.core.player.sdk.addon.mediaTailor.network

import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.addon.common.serialization.decodeStream
import com.sky.core.player.addon.common.util.ResourcePool
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData
import com.sky.core.player.sdk.addon.freewheel.service.FreewheelTrackingInteractor
import com.sky.core.player.sdk.addon.mediaTailor.analytics.models.MediaTailorTrackingResponse
import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.MediaTailorBootstrapParameters
import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.MediaTailorBootstrapResponse
import com.sky.core.player.sdk.addon.networkLayer.NetworkApi
import com.sky.core.player.sdk.addon.networkLayer.NetworkApiException
import com.sky.core.player.sdk.addon.networkLayer.Request
import io.ktor.http.HttpMethod

/**
 * Concrete implementation of the [MediaTailorNetworkService].
 *
 * @param networkApi The instance of [NetworkApi] to be used for making the network calls.
 */
internal class MediaTailorNetworkServiceImpl(
    private val networkApi: NetworkApi,
    private val freewheelTracking: FreewheelTrackingInteractor,
) : MediaTailorNetworkService {
    /**
     * Builds the request from the bootstrap parameters (method, query parameters, headers) plus
     * the given URL, and returns the decoded bootstrap response.
     */
    @Suppress("NestedBlockDepth")
    override suspend fun getBootstrapResponse(
        bootstrapUrl: String,
        bootstrapParams: MediaTailorBootstrapParameters,
    ): MediaTailorBootstrapResponse {
        // Set by the success callback and read only after the network call has returned, so this
        // relies on the callbacks having run by then.
        var response: MediaTailorBootstrapResponse? = null
        // Holds any error handed to onError so it can be rethrown from this suspend function
        // instead of staying inside the callback.
        var error: NetworkApiException? = null

        val request =
            Request(
                url = bootstrapUrl,
                httpMethod = bootstrapParams.requestMethod,
                parameters = bootstrapParams.requestParams,
                headers = bootstrapParams.headers,
            )

        networkApi.call(
            request,
            onSuccessFailableCallback = NetworkApi.OnSuccessGuardedTask { nativeStream ->
                response =
                    ResourcePool.jsonParser().decodeStream(
                        MediaTailorBootstrapResponse.serializer(),
                        nativeStream,
                    )
            },
            onError = { error = it },
        )
        // An error takes precedence: if onError ran, it is thrown and the response is never read.
        error?.let { throw it }

        @Suppress("UnsafeCallOnNullableType")
        return response!!
    }

    override suspend fun triggerAdBreakTrackingEvent(
        adBreak: VmapAdBreak,
        trackingType: TrackingType,
        timeout: Long,
    ) {
        // Delegates with the same arguments, passing the timeout on unchanged; the two other
        // trigger methods below follow the same pattern.
        freewheelTracking.triggerAdBreakTrackingEvent(adBreak, trackingType, timeout)
    }

    override suspend fun triggerAdTrackingEvent(
        ad: VastAdData,
        trackingType: TrackingType,
        timeout: Long,
    ) {
        freewheelTracking.triggerAdTrackingEvent(ad, trackingType, timeout)
    }

    override suspend fun triggerNonLinearAdTrackingEvent(
        ad: VmapNonLinearAdData,
        trackingType: TrackingType,
        timeout: Long,
    ) {
        freewheelTracking.triggerNonLinearAdTrackingEvent(ad, trackingType, timeout)
    }

    /**
     * Same flow as the bootstrap fetch, but as a plain GET with no parameters or headers, decoding
     * a tracking response instead.
     */
    @Suppress("NestedBlockDepth")
    override suspend fun getTrackingResponse(analyticsUrl: String): MediaTailorTrackingResponse {
        var response: MediaTailorTrackingResponse? = null
        var error: NetworkApiException? = null
        val request = Request(url = analyticsUrl, httpMethod = HttpMethod.Get)

        networkApi.call(
            request,
            onSuccessFailableCallback = NetworkApi.OnSuccessGuardedTask { nativeStream ->
                response =
                    ResourcePool.jsonParser().decodeStream(
                        MediaTailorTrackingResponse.serializer(),
                        nativeStream,
                    )
            },
            onError = { error = it },
        )
        // Rethrowing here passes the NetworkApiException documented on the interface on to the
        // caller.
        error?.let { throw it }

        @Suppress("UnsafeCallOnNullableType")
        return response!!
    }
}
