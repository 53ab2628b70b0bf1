/*
 * Fetches a video's entitlement ("signature") data and checks which closed-caption files can be
 * reached. getVideoSignatureData builds the URL and headers, reads a security-level pair, runs the
 * Retrofit call through ServiceUtils.executeWithRetry, and parses the reply with Gson into a
 * Success, ApiError or Failure NetworkResult. It sets currentEnqueueVideoID when a request starts
 * and clears it on each exit. checkCloseCaption wraps findAccessibleCaptionsCoroutine, which
 * probes each caption URL with a HEAD request, and reports an empty result as an ApiError.
 */
package com.vl.talrebex.playersdk.module.network.background

import com.google.gson.Gson
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.Url
import okhttp3.ResponseBody
import android.content.Context
import android.util.Log
import com.vl.talrebex.playersdk.model.TempPassData
import com.vl.talrebex.playersdk.module.data.api.AdobePassParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.network.BaseAPI
import com.vl.talrebex.playersdk.module.network.NetworkResult
import com.vl.talrebex.playersdk.module.network.ServiceUtils
import com.vl.talrebex.playersdk.utils.VLUtils
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The context is kept for reading the site token and building the entitlement URL; the Retrofit
 * service comes from BaseAPI when the instance is constructed.
 */
class VLSDKVideoAPI(private val context: Context) : BaseAPI() {
    val TAG: String? = VLSDKVideoAPI::class.simpleName
    /**
     * Created once per instance; every signature request goes through this service.
     */
    private val filmRequest: VideoSignatureRequest = getBaseRetrofitService(
        VideoSignatureRequest::class.java
    )
    var currentEnqueueVideoID: String? = null

    interface VideoSignatureRequest {
        @GET
        suspend fun getVideoSignature(
            @Url url: String?,
            @HeaderMap headers: MutableMap<String?, String?>?,
            @Query("limit") limit: Int,
            @Query("isHbaEnabled") isHbaEnabled: Boolean?,
            @Query("householdID") householdID: String?,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
            @Query("userId") userId: String?,
            @Query("channelId") channelId: String?,
            @Query("programTitle") programTitle: String?,
            @Query("programId") programId: String?,
            @Query("contentConsumption") contentConsumption: String?,
            @Query("programSubType") subType: String?,
            @Query("deviceType") deviceType: String?,
            @Query("ssaiDisable") ssaiDisable: kotlin.Boolean?,
            @Header("hdcp") hdcp: String?,
            @Header("sl") sl: String?
        ): Response<ResponseBody>
    }

    /**
     * A LinkedHashMap keeps insertion order. Authorization is always set, to an empty string when
     * no site token exists. Example: tempPassData null with appVersion "5.1" gives Authorization
     * and appVersion only.
     */
    private fun buildHeaders(appVersion: String?, tempPassData: TempPassData?): MutableMap<String?, String?> {
        val headers: MutableMap<String?, String?> = java.util.LinkedHashMap<String?, String?>()
        headers["Authorization"] = VLUtils.getSiteToken(context) ?: ""
        if (tempPassData != null) headers.put("adbTempToken", VLUtils.encodeTempPassData(tempPassData))
        if (appVersion != null) {
            headers.put("appVersion", appVersion)
        }
        return headers
    }

    /**
     * Outcomes: a non-empty reachable list gives Success; an empty one gives ApiError with code
     * VL_401; a null subtitles list makes the `!!` below throw a NullPointerException, which comes
     * back here as Failure.
     */
    suspend fun checkCloseCaption(subtitles: List<ClosedCaption>?): NetworkResult<List<ClosedCaption>>? {
        try {
            val validCaptions: List<ClosedCaption> = findAccessibleCaptionsCoroutine(subtitles)
            if (!validCaptions.isEmpty()) {
                // Return the valid captions list if it's not empty
                return NetworkResult.Success<List<ClosedCaption>>(validCaptions)
            } else {
                // Return an error response if no valid captions are found
                val errorResponse = VideoSignatureResponse()
                errorResponse.vlErrorCode = ("VL_401") // Custom error code for captions
                errorResponse.errorCode = ("Invalid Media tailor response")
                errorResponse.errorMessage = ("There was an error fetching session URL!")
                return NetworkResult.ApiError(errorResponse)
            }
        } catch (e: Exception) {
            // Catch any exceptions during closed caption validation
            return NetworkResult.Failure(e)
        }
    }

    /**
     * Runs on the IO dispatcher because HttpURLConnection blocks. Captions are checked one at a
     * time, in order, and kept in their original order. Only status 200 counts, so a 404 or 206
     * reply drops the caption.
     */
    suspend fun findAccessibleCaptionsCoroutine(subtitleList: List<ClosedCaption>?): List<ClosedCaption> {
        return withContext(
            Dispatchers.IO
        ) {
            val accessibleList: MutableList<ClosedCaption> =
                java.util.ArrayList<ClosedCaption>()

            // A null list throws here instead of returning an empty list.
            for (caption in subtitleList!!) {
                var connection: HttpURLConnection? = null
                try {
                    // A malformed caption URL throws here; the catch below logs it and moves on to
                    // the next caption.
                    val url: URL = java.net.URL(caption.url)
                    connection = url.openConnection() as HttpURLConnection
                    // HEAD asks only for the status and headers, so no subtitle body is
                    // downloaded.
                    connection.setRequestMethod("HEAD")
                    val responseCode: Int = connection.getResponseCode()
                    Log.d(TAG, " findAccessibleCaptionsCoroutine Response code for " + caption.url + ": " + responseCode)
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Log.d(TAG, "findAccessibleCaptionsCoroutine Found an accessible subtitle URL: " + caption.url)
                        accessibleList.add(caption)
                    }
                } catch (e: java.lang.Exception) {
                    Log.d(TAG, "findAccessibleCaptionsCoroutine Error checking URL: " + caption.url + ". Error: " + e.message)
                    // Skip to the next URL if there is an error
                } finally {
                    // Runs in finally, so the connection is released even when getResponseCode
                    // throws.
                    if (connection != null) {
                        connection.disconnect()
                    }
                }
            }

            if (accessibleList.isEmpty()) {
                Log.d(TAG, "findAccessibleCaptionsCoroutine No accessible subtitle URL found in the list.")
            }

            // The last expression of the withContext block is its result.
            accessibleList
        }
    }

    /**
     * contentConsumption is always "android" and deviceType always "android_phone". A null
     * adobePassParams sends neither isHbaEnabled nor householdID.
     */
    suspend fun getVideoSignatureData(
        currentVideoId: String?,
        limit: Int,
        adobePassParams: AdobePassParams?,
        latitude: Double? = null,
        longitude: Double? = null,
        appVersion: String?,
        userId: String?,
        channelId: String?,
        programTitle: String?,
        programId: String?,
        subType: String?,
        tempPassData: TempPassData? = null,
        ssaiDisable: kotlin.Boolean? = null
    ): NetworkResult<VideoSignatureResponse?>? {
        // Set before the request and cleared on every return below, so a non-null
        // value means a call for this ID has not finished. An exception thrown by the retried call
        // itself also clears the ID and is returned as a Failure.
        currentEnqueueVideoID = currentVideoId

        // The address depends on the video ID and channelId, so the request needs no base path.
        val url = VLUtils.getEntitlementUrl(context, currentVideoId, channelId)
        val headers = buildHeaders(appVersion, tempPassData)
        // The first value of the pair goes in the hdcp header and the second in the sl header.
        val securityLevelAndProtocol: Pair<String?, String?> =
            VLUtils.checkSecurityLevel()
        val hdcpProtocol = securityLevelAndProtocol.first
        val securityLevel = securityLevelAndProtocol.second
        // Only the network call sits in this try. An exception that leaves executeWithRetry is
        // returned as a Failure without reading any response.
        val response: Response<ResponseBody> = try {
            ServiceUtils.executeWithRetry {
            filmRequest.getVideoSignature(
                url,
                headers,
                limit,
                if (adobePassParams != null) adobePassParams.isHbaEnabled else null,
                if (adobePassParams != null) adobePassParams.householdID else null,
                latitude, longitude,
                userId, channelId,
                programTitle, programId, "android",
                subType, "android_phone",
                ssaiDisable, hdcpProtocol, securityLevel
            )
            }
        } catch (e: Exception) {
            currentEnqueueVideoID = null
            return NetworkResult.Failure(e)
        }
        val parser: Gson = Gson()
        return try {
            // Extract raw response
            val rawResponse: okhttp3.Response = response.raw()
            val successfulResponse: ResponseBody? = response.body()
            // Success needs both a 2xx status and a non-null body. A 204 reply has a null body, so
            // it falls through to the error branches.
            if (rawResponse.isSuccessful && successfulResponse != null) {
                // string() consumes the body and can be read only once. An empty body makes Gson
                // return null, so Success may carry null.
                val responseBody: String? = successfulResponse.string()
                val videoSignatureResponse: VideoSignatureResponse? =
                    parser.fromJson(
                        responseBody,
                        VideoSignatureResponse::class.java
                    )
                currentEnqueueVideoID = null
                return NetworkResult.Success<VideoSignatureResponse?>(videoSignatureResponse)
            }
            val responseCode: Int = rawResponse.code
            val errorBody: ResponseBody? = response.errorBody()
            // Each field prefers the server's value and falls back to its own default. If the
            // error body is missing, parsing null yields null and all three defaults apply; the
            // schedule dates then stay null.
            if (responseCode == 401) {
                val errorResponse =
                    parser.fromJson(
                        errorBody?.string(),
                        VideoSignatureResponse::class.java
                    )
                val newErrorResponse: VideoSignatureResponse? = VideoSignatureResponse()
                newErrorResponse?.vlErrorCode = (
                    if (errorResponse?.vlErrorCode != null) errorResponse.vlErrorCode else "VL_401" // Custom error code for 401
                )
                newErrorResponse?.errorCode = (
                    if (errorResponse?.errorCode != null) errorResponse?.errorCode else "Token Invalid"
                )
                newErrorResponse?.errorMessage = (
                    if (errorResponse?.errorMessage != null) errorResponse?.errorMessage else "There was an error playing the video!"
                )
                newErrorResponse?.scheduleEndDate = (errorResponse?.scheduleEndDate)
                newErrorResponse?.scheduleStartDate = (errorResponse?.scheduleStartDate)

                currentEnqueueVideoID = null
                return NetworkResult.ApiError(newErrorResponse)
            }
            // Any other error with a body is passed on as the server sent it, without defaults.
            if (errorBody != null) {
                val errorResponse: VideoSignatureResponse? =
                    parser.fromJson(
                        errorBody.string(),
                        VideoSignatureResponse::class.java
                    )
                currentEnqueueVideoID = null
                return NetworkResult.ApiError(errorResponse)
            } else {
                // Here errorBody is null, so this parse always yields null and both schedule dates
                // end up null. Example: a 204 reply produces vlErrorCode "VL_null", errorCode
                // "204" and errorMessage "ResponseBody is null".
                val errorResponse =
                    parser.fromJson(
                        errorBody?.string(),
                        VideoSignatureResponse::class.java
                    )
                val newErrorResponse: VideoSignatureResponse? = VideoSignatureResponse()
                newErrorResponse?.vlErrorCode = ("VL_null")
                newErrorResponse?.errorCode = response.raw().code.toString()
                newErrorResponse?.errorMessage = ("ResponseBody is null")
                newErrorResponse?.scheduleStartDate = (errorResponse?.scheduleStartDate)
                newErrorResponse?.scheduleEndDate = (errorResponse?.scheduleEndDate)

                currentEnqueueVideoID = null
                return NetworkResult.ApiError(newErrorResponse)
            }
        } catch (e: Exception) {
            currentEnqueueVideoID = null
            NetworkResult.Failure(e)
        }
    }
}
