/*
 * Posts a batch of beacon records to a URL from VLUtils and turns the reply into a Result. The
 * Retrofit service is built once, when the object is first used. Each send builds headers, runs
 * the call through ServiceUtils.executeWithRetry, then parses the JSON body with Gson. Thrown
 * exceptions also end as Result.failure.
 */
package com.vl.talrebex.playersdk.module.network.background

import android.content.Context
import com.vl.talrebex.playersdk.module.data.beacon.AppCMSBeaconRequest
import com.vl.talrebex.playersdk.module.data.beacon.BeaconRequest
import com.vl.talrebex.playersdk.module.data.beacon.BeaconResponse
import com.vl.talrebex.playersdk.module.network.BaseAPI
import com.vl.talrebex.playersdk.module.network.ServiceUtils
import com.vl.talrebex.playersdk.utils.VLUtils
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url
import java.io.IOException

object VLSDKBeaconAPI : BaseAPI() {
    private val filmRequest = getBaseRetrofitService(BeaconRequestIML::class.java)

    interface BeaconRequestIML {
        @POST
        suspend fun getBeaconResponse(
            @Url url: String?,
            @HeaderMap headers: Map<String, String>,
            @Body beaconRequest: ArrayList<BeaconRequest>?
        ): Response<ResponseBody>
    }

    /**
     * A missing user agent or site token is sent as an empty string, so all three header keys are
     * always present.
     */
    private fun buildHeaders(context: Context): Map<String, String> = mapOf(
        "Content-Type" to "application/json",
        "user-agent" to (USER_AGENT ?: ""),
        "Authorization" to (VLUtils.getSiteToken(context) ?: "")
    )

    suspend fun getBeaconResponseData(
        appCMSBeaconRequest: AppCMSBeaconRequest,
        context: Context
    ): Result<BeaconResponse> {
        return try {
            val url = VLUtils.getBeaconURL(context)
            val headers = buildHeaders(context)
            // Only thrown exceptions are retried; a non-2xx response comes back at once and
            // becomes an API error failure below.
            val response = ServiceUtils.executeWithRetry {
                filmRequest.getBeaconResponse(url, headers, appCMSBeaconRequest.beaconRequest)
            }

            if (response.isSuccessful) {
                // string() reads the body stream once; a null or empty body becomes a failure and
                // is not passed to Gson.
                val json = response.body()?.string()
                if (!json.isNullOrEmpty()) {
                    Result.success(Gson().fromJson(json, BeaconResponse::class.java))
                } else {
                    Result.failure(IOException("Empty response body"))
                }
            } else {
                Result.failure(IOException("API error: ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
