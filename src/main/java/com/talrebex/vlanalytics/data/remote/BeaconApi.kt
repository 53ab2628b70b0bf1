/*
 * Retrofit endpoint that posts a batch of beacon events as a JSON array, with the target URL and
 * Authorization header given on every call.
 */
package com.talrebex.vlanalytics.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import com.talrebex.vlanalytics.data.model.BeaconRequest
import com.talrebex.vlanalytics.data.model.BeaconResponse
import java.util.ArrayList

interface BeaconApi {

    /**
     * Because the result is wrapped in Response, an HTTP error status is returned for the caller
     * to check rather than thrown.
     */
    @POST
    suspend fun sendBeaconMessage(
        @Url userBeaconUrl: String,
        @Header("Authorization") token: String,
        @Body beaconRequests: ArrayList<BeaconRequest>? = null
    ): Response<BeaconResponse>
}
