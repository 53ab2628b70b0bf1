/*
 * Wraps each call to the remote TVE endpoints in a cold Flow, so each collection makes one request
 * and emits at most one result. Most methods follow the same path. They build a header map with an
 * optional hashed device fingerprint plus device info. They join TVEUtil.TVE_BASE_URL, "/api/v2/",
 * the service provider and an endpoint path into a full URL. Then they call the matching TveApi
 * method and map the response to a success or an error value. Nothing is shared between calls
 * except the injected api and Application, so the methods can be collected in any order.
 */
package com.talrebex.vlauthentication.data.repository.tve

import android.app.Application
import android.util.Base64
import com.talrebex.vlauthentication.data.api.TveApi
import com.google.gson.JsonObject
import com.talrebex.vlauthentication.domain.model.tve.Data
import com.talrebex.vlauthentication.domain.model.tve.TveAuthorizationResponse
import com.talrebex.vlauthentication.domain.model.tve.TveConfigurationResponse
import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthResponse
import com.talrebex.vlauthentication.domain.model.tve.TveSessionResponse
import com.talrebex.vlauthentication.domain.model.tve.TveAuthorizationRequest
import com.talrebex.vlauthentication.domain.model.tve.TveMetadataResponse
import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthRequest
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveProviderRepository
import com.talrebex.vlauthentication.extension.NetworkResult
import com.talrebex.vlauthentication.extension.getSha256Hash
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no mutable state; the Application is kept only to read the device id and device info for
 * the headers of each request.
 */
class AdobeTveProviderRepositoryImpl(
    private val tveApi: TveApi,
    private val application: Application
) : AdobeTveProviderRepository {
    /**
     * Nothing runs until the returned flow is collected, and each collection sends a new request.
     * For serviceProvider "abc" the request goes to TVE_BASE_URL + "/api/v2/abc/sessions", with
     * mvpd, redirectUrl and domainName passed as the remaining arguments.
     */
    override fun createTVESession(
        serviceProvider: String,
        mvpd: String,
        redirectUrl: String,
        domainName: String
    ): Flow<NetworkResult<TveSessionResponse>> = flow {
        try {
            val headers = mutableMapOf<String, String>()
            // The fingerprint header is added only when both the device id and its SHA-256 hash
            // are non-null; otherwise the request is sent without it and no error is raised.
            CommonUtils.getAlphanumericDeviceId(application)?.let { deviceId ->
                getSha256Hash(deviceId)?.let { hash ->
                    val base64Hash = CommonUtils.encodeToBase64(hash, Base64.NO_WRAP)
                    // The value is the word "fingerprint", a space, then the Base64 hash;
                    // Base64.NO_WRAP is the Android flag that leaves out line breaks, which would
                    // not be valid inside a header value.
                    headers["AP-Device-Identifier"] = "fingerprint $base64Hash"
                }
            }
            // Set unconditionally, so every request carries device info even when the fingerprint
            // header is missing.
            headers["X-Device-Info"] = CommonUtils.getXDeviceInfo(application)
            // TVE_BASE_URL is joined as it is, so a trailing slash on it would give a path
            // containing "//api".
            val baseUrl = TVEUtil.TVE_BASE_URL + "/api/v2/"
            val response = tveApi.createTVESession(
                url = baseUrl + serviceProvider + "/sessions",
                headers = headers,
                mvpd,
                redirectUrl,
                domainName
            )
            if (response.isSuccessful) {
                emit(NetworkResult.Success(response.body()))
            } else {
                // The other methods send a fixed message on failure, but here a failed status is
                // reported as its numeric code, for example "401", so callers can branch on it.
                emit(
                    NetworkResult.Error(
                        message = response.code().toString()
                    )
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic handler so that the coroutine and the
            // flow stop, rather than emitting an error after being cancelled.
            throw e
        } catch (e: Exception) {
            // Any other exception, such as a network failure, becomes an Error; if it carries no
            // localized message, the fixed fallback text is used.
            emit(NetworkResult.Error(message = e.localizedMessage ?: "Something went wrong"))
        }
    }

    /**
     * Asks for an authorization decision for a list of resource ids, which is sent as a
     * TveAuthorizationRequest. The mvpd is the final path segment, as in
     * ".../abc/decisions/authorize/<mvpd>".
     */
    override fun getAuthorizationDecision(
        mvpd: String,
        serviceProvider: String,
        resourceID: List<String>
    ): Flow<NetworkResult<TveAuthorizationResponse>> = flow {
        try {
            val headers = mutableMapOf<String, String>()
            CommonUtils.getAlphanumericDeviceId(application)?.let { deviceId ->
                getSha256Hash(deviceId)?.let { hash ->
                    val base64Hash = CommonUtils.encodeToBase64(hash, Base64.NO_WRAP)
                    headers["AP-Device-Identifier"] = "fingerprint $base64Hash"
                }
            }
            headers["X-Device-Info"] = CommonUtils.getXDeviceInfo(application)
            val baseUrl = TVEUtil.TVE_BASE_URL + "/api/v2/"
            val response = tveApi.getAuthorizationDecision(
                url = baseUrl + serviceProvider + "/decisions/authorize/" + mvpd,
                headers = headers,
                TveAuthorizationRequest(resourceID)
            )
            if (response.isSuccessful) {
                emit(NetworkResult.Success(response.body()))
            } else {
                // Every failed status, whatever its code, gives the same fixed message, so callers
                // cannot tell statuses apart here.
                emit(NetworkResult.Error(message = "Something went wrong"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(NetworkResult.Error(message = e.localizedMessage ?: "Something went wrong"))
        }
    }

    /**
     * Same request shape as getAuthorizationDecision, but it passes the caller's TvePreAuthRequest
     * unchanged to the "preauthorize" path.
     */
    override fun getPreAuthorization(
        mvpd: String,
        serviceProvider: String,
        preAuthRequest: TvePreAuthRequest
    ): Flow<NetworkResult<TvePreAuthResponse>> = flow {
        try {
            val headers = mutableMapOf<String, String>()
            CommonUtils.getAlphanumericDeviceId(application)?.let { deviceId ->
                getSha256Hash(deviceId)?.let { hash ->
                    val base64Hash = CommonUtils.encodeToBase64(hash, Base64.NO_WRAP)
                    headers["AP-Device-Identifier"] = "fingerprint $base64Hash"
                }
            }
            headers["X-Device-Info"] = CommonUtils.getXDeviceInfo(application)
            val baseUrl = TVEUtil.TVE_BASE_URL + "/api/v2/"
            val response = tveApi.getPreAuthorization(
                url = baseUrl + serviceProvider + "/decisions/preauthorize/" + mvpd,
                headers = headers,
                preAuthRequest
            )
            if (response.isSuccessful) {
                emit(NetworkResult.Success(response.body()))
            } else {
                emit(NetworkResult.Error(message = "Something went wrong"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(NetworkResult.Error(message = e.localizedMessage ?: "Something went wrong"))
        }
    }

    /**
     * Reads the provider configuration with only the headers and the URL; no body or mvpd is sent.
     */
    override fun getTVEProviderConfig(serviceProvider: String): Flow<NetworkResult<TveConfigurationResponse>> = flow {
        try {
            val headers = mutableMapOf<String, String>()
            CommonUtils.getAlphanumericDeviceId(application)?.let { deviceId ->
                getSha256Hash(deviceId)?.let { hash ->
                    val base64Hash = CommonUtils.encodeToBase64(hash, Base64.NO_WRAP)
                    headers["AP-Device-Identifier"] = "fingerprint $base64Hash"
                }
            }
            headers["X-Device-Info"] = CommonUtils.getXDeviceInfo(application)
            val baseUrl = TVEUtil.TVE_BASE_URL + "/api/v2/"
            val response = tveApi.getTVEProviderConfig(
                url = baseUrl + serviceProvider + "/configuration",
                headers = headers
            )
            if (response.isSuccessful) {
                emit(NetworkResult.Success(response.body()))
            } else {
                emit(NetworkResult.Error(message = "Something went wrong"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(NetworkResult.Error(message = e.localizedMessage ?: "Something went wrong"))
        }
    }

    /**
     * The code is placed directly into the path after "/profiles/code/" with no encoding done
     * here, and the body is returned as an untyped JsonObject.
     */
    override fun getTVEUserProfileWithCode(
        code: String,
        serviceProvider: String
    ): Flow<NetworkResult<JsonObject>> = flow {
        try {
            val headers = mutableMapOf<String, String>()
            CommonUtils.getAlphanumericDeviceId(application)?.let { deviceId ->
                getSha256Hash(deviceId)?.let { hash ->
                    val base64Hash = CommonUtils.encodeToBase64(hash, Base64.NO_WRAP)
                    headers["AP-Device-Identifier"] = "fingerprint $base64Hash"
                }
            }
            headers["X-Device-Info"] = CommonUtils.getXDeviceInfo(application)
            val baseUrl = TVEUtil.TVE_BASE_URL + "/api/v2/"
            val response = tveApi.getTVEUserProfileWithCode(
                url = baseUrl + serviceProvider + "/profiles/code/" + code,
                headers = headers
            )
            if (response.isSuccessful) {
                emit(NetworkResult.Success(response.body()))
            } else {
                emit(NetworkResult.Error(message = "Something went wrong"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(NetworkResult.Error(message = e.localizedMessage ?: "Something went wrong"))
        }
    }

    /**
     * Same as the code lookup, but the last path segment is the mvpd, giving
     * ".../abc/profiles/<mvpd>".
     */
    override fun getTVEUserProfileWithMVPD(
        mvpd: String,
        serviceProvider: String
    ): Flow<NetworkResult<JsonObject>> = flow {
        try {
            val headers = mutableMapOf<String, String>()
            CommonUtils.getAlphanumericDeviceId(application)?.let { deviceId ->
                getSha256Hash(deviceId)?.let { hash ->
                    val base64Hash = CommonUtils.encodeToBase64(hash, Base64.NO_WRAP)
                    headers["AP-Device-Identifier"] = "fingerprint $base64Hash"
                }
            }
            headers["X-Device-Info"] = CommonUtils.getXDeviceInfo(application)
            val baseUrl = TVEUtil.TVE_BASE_URL + "/api/v2/"
            val response = tveApi.getTVEUserProfileWithMVPD(
                url = baseUrl + serviceProvider + "/profiles/" + mvpd,
                headers = headers
            )
            if (response.isSuccessful) {
                emit(NetworkResult.Success(response.body()))
            } else {
                emit(NetworkResult.Error(message = "Something went wrong"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(NetworkResult.Error(message = e.localizedMessage ?: "Something went wrong"))
        }
    }

    /**
     * Declared suspend yet returns a flow, so the request still runs only on collection. It emits
     * Kotlin Result instead of NetworkResult, so callers use isSuccess or fold rather than the
     * NetworkResult types.
     */
    override suspend fun getUserMetadata(
        deviceId: String,
        serviceProvider: String
    ): Flow<Result<TveMetadataResponse>> = flow {
        try {
            val headers = mutableMapOf<String, String>()
            CommonUtils.getAlphanumericDeviceId(application)?.let { deviceId ->
                getSha256Hash(deviceId)?.let { hash ->
                    val base64Hash = CommonUtils.encodeToBase64(hash, Base64.NO_WRAP)
                    headers["AP-Device-Identifier"] = "fingerprint $base64Hash"
                }
            }
            headers["X-Device-Info"] = CommonUtils.getXDeviceInfo(application)
            val baseUrl = TVEUtil.TVE_BASE_URL + "/api/v2/"
            // The profile path segment comes from TVEUtil.requestorId, not from the
            // serviceProvider argument.
            val response = tveApi.getUserData(
                url = baseUrl + TVEUtil.requestorId + "/profiles",
                headers = headers
            )
            // If the body is null or holds no profiles, the flow completes without emitting
            // anything, so collectors should not rely on receiving a value.
            if (response.isSuccessful) {
                // Only the first profile is reported
                response.body()?.profiles?.entries?.firstOrNull()?.value?.let { profile ->
                    // The zip value is used only when its state is "encrypted"
                    val zip = profile.attributes.zip?.let {
                        // Traced: no zip attribute gives "", any state other than "encrypted"
                        // gives "", "encrypted" with value "x1" gives "x1", and "encrypted" with a
                        // null value falls through to the outer elvis and also gives "".
                        if (it.state == "encrypted") it.value else ""
                    } ?: ""
                    // This field and the ones after it stay null when the attribute or its value
                    // is absent, and are passed to Data as null; hbaStatus is the exception.
                    val householdId = profile.attributes.householdId?.value
                    // Only the exact string "true" counts; a missing attribute, "false" or "TRUE"
                    // all give false.
                    val hbaStatus = profile.attributes.hbaStatus?.value == "true"
                    val mvpd = profile.attributes.mvpd?.value
                    val userID = profile.attributes.userId?.value
                    val upstreamUserID = profile.attributes.upstreamUserID?.value
                    emit(
                        Result.success(
                            TveMetadataResponse(
                                Data(
                                    zip = zip,
                                    upstreamUserID = upstreamUserID,
                                    userID = userID,
                                    mvpd = mvpd,
                                    householdID = householdId,
                                    hbaStatus = hbaStatus
                                )
                            )
                        )
                    )
                }
            } else {
                // Any unsuccessful status produces this same failure text, whatever its code.
                emit(
                    Result.failure(
                        Throwable("Tve getusermetadata session expired")
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The exception is wrapped in a new Throwable that holds only its message, so the
            // original type and stack trace are not passed on to the collector.
            emit(
                Result.failure(
                    Throwable(e.localizedMessage ?: "Something went wrong")
                )
            )
        }
    }

    /**
     * Sends a logout for the mvpd with redirectUrl as the extra argument, and emits the body as a
     * JsonObject.
     */
    override fun tveLogout(
        mvpd: String,
        serviceProvider: String,
        redirectUrl: String
    ): Flow<NetworkResult<JsonObject>> = flow {
        try {
            val headers = mutableMapOf<String, String>()
            CommonUtils.getAlphanumericDeviceId(application)?.let { deviceId ->
                getSha256Hash(deviceId)?.let { hash ->
                    val base64Hash = CommonUtils.encodeToBase64(hash, Base64.NO_WRAP)
                    headers["AP-Device-Identifier"] = "fingerprint $base64Hash"
                }
            }
            headers["X-Device-Info"] = CommonUtils.getXDeviceInfo(application)
            val baseUrl = TVEUtil.TVE_BASE_URL + "/api/v2/"
            // The URL ends with "/logout/" and the mvpd, for example ".../abc/logout/<mvpd>", and
            // it uses the same headers as every other request.
            val response = tveApi.logoutTVE(
                url = baseUrl + serviceProvider + "/logout/" + mvpd,
                headers = headers,
                redirectUrl
            )
            if (response.isSuccessful) {
                emit(NetworkResult.Success(response.body()))
            } else {
                emit(NetworkResult.Error(message = "Something went wrong"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(NetworkResult.Error(message = e.localizedMessage ?: "Something went wrong"))
        }
    }
}
