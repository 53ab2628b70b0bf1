/*
 * Fetches an anonymous site token with a GET call and wraps the outcome in NetworkResult. The URL
 * comes from a string resource filled with the base URL. The request carries an x-api-key header
 * and a limit query parameter, and the JSON body is parsed with Gson into SiteTokenResponse.
 * Unlike the beacon call, this request is sent once, with no retry.
 */
package com.vl.talrebex.playersdk.module.network.background

import android.content.Context
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.module.data.api.authentication.SiteTokenResponse
import com.vl.talrebex.playersdk.module.network.BaseAPI
import com.vl.talrebex.playersdk.module.network.NetworkResult
import com.vl.talrebex.playersdk.utils.VLUtils
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.Url

class VLSDKTokenAPI(private val context: Context) : BaseAPI() {
    private val headers: MutableMap<String, String> = HashMap()
    private val filmRequest: AnonumousTokenRequest = getBaseRetrofitService(
        AnonumousTokenRequest::class.java
    )

    interface AnonumousTokenRequest {
        @GET
        suspend fun getVideoSignature(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Query("limit") limit: Int
        ): Response<ResponseBody>
    }

    suspend fun getAnonymousAuthToken(limit: Int): NetworkResult<SiteTokenResponse?> {
        return try {
            // The resource is a format string, and its argument is the base URL returned by
            // VLUtils.
            val endpoint = context.getString(R.string.app_cms_anonymous_token_api_url, VLUtils.getBaseURL(context))
            val videoSignatureUrl = endpoint
            // A missing API key is sent as an empty header value.
            val headers = mapOf(
                "x-api-key" to VLUtils.get_X_API_KEY(context).orEmpty()
            )
            val signatureResponse = filmRequest.getVideoSignature(videoSignatureUrl, headers, limit)

            // Both checks must pass before parsing; Gson may still return null for a blank body,
            // which the nullable result type allows.
            if (signatureResponse.isSuccessful && signatureResponse.body() != null) {
                val body = signatureResponse.body()!!.string()
                val data = Gson().fromJson(body, SiteTokenResponse::class.java)
                NetworkResult.Success(data)
            } else {
                NetworkResult.Failure(Exception("Response unsuccessful or body is null"))
            }
        } catch (e: Exception) {
            // Network, parsing and resource errors all end here as a Failure.
            NetworkResult.Failure(e)
        }
    }
}
