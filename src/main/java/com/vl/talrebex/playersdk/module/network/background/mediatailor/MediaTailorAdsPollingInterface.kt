/*
 * Declares the Retrofit endpoints used for ad tracking: fetching tracking data, posting a session
 * request with auth headers, and sending beacon requests, each to a URL the caller supplies in
 * full.
 */
package com.vl.talrebex.playersdk.module.network.background.mediatailor

import com.google.gson.JsonObject
import com.vl.talrebex.playersdk.module.data.api.SessionTrackingResponse
import com.vl.talrebex.playersdk.module.data.api.TrackingData
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface MediaTailorAdsPollingInterface {

    /**
     * Retrofit drops the NextToken query parameter when nextToken is null, so a first poll can
     * pass null.
     */
    @GET
    fun callTrackingDataAsync(
        @Url url: String,  // Dynamic URL
        @Query("NextToken") nextToken: String?
    ): Deferred<Response<TrackingData>>

    @POST
    fun callTrackingUrlAsync(
        @HeaderMap authHeaders: Map<String, String>,
        @Url url: String,  // Dynamic URL
        @Body request: JsonObject
    ) : Deferred<Response<SessionTrackingResponse>>

    /**
     * With a Void response type no body is converted, so the caller gets only the status and
     * headers.
     */
    @GET
    fun callBeaconUrlAsync(
        @Url url: String,  // Dynamic URL
        @HeaderMap headers: Map<String, String>
    ): Deferred<Response<Void>>

}
