/*
 * Wraps the Retrofit interface in suspend functions, awaiting each Deferred inside a lambda that
 * is handed to a BaseRepository helper along with a message string.
 */
package com.vl.talrebex.playersdk.module.network.background.mediatailor

import com.google.gson.JsonObject
import com.vl.talrebex.playersdk.module.data.api.SessionTrackingResponse
import com.vl.talrebex.playersdk.module.data.api.TrackingData
import com.vl.talrebex.playersdk.module.network.BaseRepository

class MediaTailorAdsPollingRepo(private val mediaTailorAdsPollingInterface: MediaTailorAdsPollingInterface) : BaseRepository() {

    /**
     * Beacon calls go through beaconTrackingEventCall rather than safeApiCall, and take headers
     * first while the interface takes the url first.
     */
    suspend fun callBeaconUrl(
        headers: Map<String, String>,
        url: String
    ) = beaconTrackingEventCall({ mediaTailorAdsPollingInterface.callBeaconUrlAsync(url, headers).await() }, "")

    suspend fun callTrackingDataAsync(url: String, nextToken: String?) = safeApiCall({mediaTailorAdsPollingInterface.callTrackingDataAsync(url, nextToken).await()}, "")

    /**
     * This is the only call that passes a non-empty message to the helper.
     */
    suspend fun callTrackingUrlAsync(
        authHeaders: Map<String, String>,
        url: String,
        request: JsonObject
    ) = safeApiCall({ mediaTailorAdsPollingInterface.callTrackingUrlAsync(authHeaders, url, request).await() }, "Can not find tracking URL ")

}
