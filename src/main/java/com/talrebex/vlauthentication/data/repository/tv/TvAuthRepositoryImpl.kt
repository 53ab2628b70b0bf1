package com.talrebex.vlauthentication.data.repository.tv

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional.Present
import com.talrebex.vlauthentication.IdentityAuthOtpInitiateMutation
import com.talrebex.vlauthentication.IdentityAuthOtpValidateMutation
import com.talrebex.vlauthentication.IdentityConnectWithMobileDisconnectResponseMutation
import com.talrebex.vlauthentication.IdentityConnectWithMobileInitiateMutation
import com.talrebex.vlauthentication.IdentitySignInTveRequestMutation
import com.talrebex.vlauthentication.data.api.tv.TVAuthApi
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginRequest
import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginResponse
import com.talrebex.vlauthentication.domain.model.tv.DeleteUserData
import com.talrebex.vlauthentication.domain.model.tv.GetLinkCode
import com.talrebex.vlauthentication.domain.model.tv.GetLinkCodeRequest
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthConnectRequest
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthDisconnectRequest
import com.talrebex.vlauthentication.domain.model.tv.SendOTPMagicLinkParams
import com.talrebex.vlauthentication.domain.model.tv.SyncDeviceCode
import com.talrebex.vlauthentication.domain.model.tv.VerifyOtpResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyPlanAccessResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyUserResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyTVOTPParams
import com.talrebex.vlauthentication.domain.model.tv.VerifyUserSubscription
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams
import com.talrebex.vlauthentication.domain.repository.tv.TvAuthRepository
import com.talrebex.vlauthentication.domain.toDomainModel
import com.talrebex.vlauthentication.presentation.authUtils.AuthCommonUtils
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.talrebex.vlauthentication.util.SharedPrefsManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Implementation of the [TvAuthRepository] interface responsible for handling
 * authentication-related operations for Fire TV devices.
 *
 * This class manages TV-specific login flows including device synchronization,
 * Amazon login, subscription verification, and OTP-based authentication.
 *
 * @property authApi REST API client for TV authentication endpoints.
 * @property apolloClient GraphQL client for identity and TVE operations.
 */
class TvAuthRepositoryImpl(
    private val authApi: TVAuthApi,
    private val apolloClient: ApolloClient
) : TvAuthRepository {

    /**
     * De-syncs this device and clears the stored user data when the server returns a result.
     *
     * @param url The specific API endpoint URL to de-sync.
     * @return A Flow emitting the [SyncDeviceCode], or null when the response is empty.
     */
    override fun deSyncDevice(url: String): Flow<SyncDeviceCode?> = flow {
        // The flow is cold. No request is made until it is collected, and each new collection
        // repeats the call and any preference writes.
        val deSyncDeviceRes = authApi.deSyncDevice(url)
        val deSyncDeviceDomainResponse = deSyncDeviceRes?.toDomainModel()
        // Stored user data is cleared only when the domain model is non-null. An empty response
        // leaves local data untouched and emits null.
        if (deSyncDeviceDomainResponse != null) {
            // Clear locally stored user data once the device is de-synced
            SharedPrefsManager.clear()
        }
        // Clearing happens before the emit, so the collector already sees the cleared preferences.
        emit(deSyncDeviceDomainResponse)
    }

    /**
     * Deletes a user account.
     *
     * @param url The delete endpoint.
     * @return A Flow emitting a [DeleteUserData] object, or null when the response is empty.
     */
    override fun deleteUser(url: String): Flow<DeleteUserData?> = flow {
        val response = authApi.deleteUser(url)
        val domain = response?.toDomainModel()
        emit(domain)
    }

    /**
     * Requests a link code used to sync this device.
     *
     * @param url Endpoint for generating the linking code.
     * @param request Data structure containing required parameters for the link code service.
     * @return A Flow emitting a [GetLinkCode] model, or null when the response is empty.
     */
    override fun getSyncCode(url: String, request: GetLinkCodeRequest): Flow<GetLinkCode?> =
        flow {
            val response = authApi.getSyncCode(url, request)?.toDomainModel()
            emit(response)
        }

    /**
     * Initiates an OTP / magic link sign-in for a Fire TV device.
     *
     * @param params The site, action and input of the request.
     * @return A Flow emitting the mutation data.
     */
    override fun identityAuthOTPInitiateMagicLink(params: SendOTPMagicLinkParams): Flow<IdentityAuthOtpInitiateMutation.Data?> {
        // The device is always sent as fire_tv, whatever the params hold.
        return apolloClient.mutation(
            IdentityAuthOtpInitiateMutation(
                params.site,
                EntitlementDevice.fire_tv,
                params.action,
                params.input
            )
        )
            .toFlow()
            .map {
                it.data
            }
    }

    /**
     * Signs in with an Amazon account.
     *
     * @param url Login endpoint for Amazon integration.
     * @param authTokenMap Map containing supplementary authorization data.
     * @param amazonLoginRequest The [AmazonLoginRequest] containing Amazon-specific identity tokens.
     * @return A Flow emitting the [AmazonLoginResponse], or null when the response is empty.
     */
    override fun loginWithAmazon(
        url: String,
        authTokenMap: Map<String, String>,
        amazonLoginRequest: AmazonLoginRequest
    ): Flow<AmazonLoginResponse?> = flow {
        val response = authApi.loginWithAmazon(url, authTokenMap, amazonLoginRequest)?.toDomainModel()
        emit(response)
    }

    /**
     * Initiates a mobile-to-TV connection using GraphQL.
     *
     * @param request Parameters including site info and device name.
     * @return A Flow emitting the mutation data.
     */
    override fun mobileAuthConnect(request: MobileAuthConnectRequest): Flow<IdentityConnectWithMobileInitiateMutation.Data?> {
        // Device type is fixed to fire_tv, and the device metadata is read at the moment this
        // method is called, not when the flow is collected.
        return apolloClient.mutation(
            IdentityConnectWithMobileInitiateMutation(
                request.site,
                EntitlementDevice.fire_tv,
                request.deviceName,
                Present(AuthCommonUtils.getDeviceMetadata())
            )
        )
            .toFlow()
            .map {
                it.data
            }
    }

    /**
     * Terminates an active mobile-to-TV connection.
     *
     * @param authDisconnectRequest Disconnection parameters.
     * @return A Flow emitting the mutation data.
     */
    override fun mobileAuthDisConnect(authDisconnectRequest: MobileAuthDisconnectRequest): Flow<IdentityConnectWithMobileDisconnectResponseMutation.Data?> {
        return apolloClient.mutation(
            IdentityConnectWithMobileDisconnectResponseMutation(
                authDisconnectRequest.site,
                authDisconnectRequest.key
            )
        )
            .toFlow()
            .map {
                it.data
            }
    }

    /**
     * Registers or saves an activation code on the server.
     *
     * @param url Save endpoint.
     * @param activationCode The specific code to be saved.
     * @return A Flow emitting the server's response string.
     */
    override fun sendActivationCodeToServer(
        url: String,
        activationCode: String
    ): Flow<String?> = flow {
        // The body is a JSON object with the single key "activationCode". For example, "ABC123" is
        // sent as {"activationCode":"ABC123"}.
        val codeM = JsonObject(
            mapOf(
                Pair("activationCode", JsonPrimitive(activationCode)),
            )
        )
        val response = authApi.saveActivationCode(
            url,
            codeM.toString().toRequestBody("application/json".toMediaType())
        )
        emit(response)
    }

    /**
     * Triggers a request to send an OTP to facilitate account deletion.
     *
     * @param url Endpoint for initiating the deletion process.
     * @return A Flow emitting the API response result.
     */
    override fun sendOtpToDelete(url: String): Flow<VerifyUserResponse?> = flow {
        val response = authApi.sendOtpToDelete(url)
        emit(response)
    }

    /**
     * Initiates a sign-in request for TV Everywhere (TVE) services via GraphQL
     * and stores the TVE user id, user id and subscription state.
     *
     * @param input Input parameters for the TVE service request.
     * @return A Flow emitting the [SignInTokenResponse] built from the TVE sign-in data.
     */
    override fun sendSignInTveRequest(input: TveInputParams): Flow<SignInTokenResponse> {
        return apolloClient.mutation(
            IdentitySignInTveRequestMutation(
                input.site,
                input.input
            ),
        )
            .toFlow()
            .map {
                // These writes run for every emitted item and before the response object is built.
                // When identitySignInTve is missing, the ids are passed as null and the
                // subscription flag is stored as false.
                val response = it.data
                SharedPrefsManager.saveTveUserId(response?.identitySignInTve?.tveUserId)
                SharedPrefsManager.saveUserId(response?.identitySignInTve?.userId)
                SharedPrefsManager.setTveUserSubscribed(response?.identitySignInTve?.isSubscribed ?: false)

                // isSubscribed defaults to false and providers defaults to an empty list, so these
                // two fields are never null here.
                SignInTokenResponse(
                    userId = response?.identitySignInTve?.userId,
                    email = response?.identitySignInTve?.email,
                    name = response?.identitySignInTve?.name,
                    tveUserId = response?.identitySignInTve?.tveUserId,
                    isSubscribed = response?.identitySignInTve?.isSubscribed ?: false,
                    idpName = response?.identitySignInTve?.idpName,
                    idpLogo = response?.identitySignInTve?.idpLogo,
                    planId = response?.identitySignInTve?.planId,
                    provider = response?.identitySignInTve?.provider,
                    providers = response?.identitySignInTve?.providers ?: emptyList(),
                    upstreamUserId = response?.identitySignInTve?.upstreamUserId,
                )
            }
    }

    /**
     * Calls the sign-in polling endpoint.
     * Updates the local [SharedPrefsManager] when an authorization token and user id are returned.
     *
     * @param url Polling endpoint.
     * @param key The sign-in key.
     * @return A Flow emitting the [SignInTokenResponse], or null.
     */
    override fun signInPollingApi(url: String, key: String): Flow<SignInTokenResponse?> = flow {
        val response = authApi.signInPolling(url, key)
        // Handle session persistence upon successful authentication
        if (response?.authorizationToken.isNullOrBlank().not() &&
            response?.userId.isNullOrBlank().not()
        ) {
            // This is reached only when both the token and the user id are non-blank. A null
            // response fails both checks, because isNullOrBlank() is true for null. Name and email
            // are saved even when they are null.
            SharedPrefsManager.saveUserId(response?.userId)
            SharedPrefsManager.saveUserName(response?.name)
            SharedPrefsManager.saveEmailId(response?.email)
            SharedPrefsManager.setIsExistingUser((response?.exitingUser ?: false))
            SharedPrefsManager.setUserSubscribed((response?.isSubscribed ?: false))
            SharedPrefsManager.saveAuthToken(response?.authorizationToken)
            SharedPrefsManager.saveRefreshToken(response?.refreshToken)
        }
        // The response is emitted whether or not anything was stored, so a response without a
        // token still reaches the collector.
        emit(response)
    }

    /**
     * Signs out of the TVE identity.
     *
     * @param url Sign-out endpoint.
     * @return A Flow emitting the success flag of the raw response.
     */
    override fun signOutIdentityTve(url: String): Flow<Boolean?> = flow {
        val response = authApi.signOutIdentityTve(url)
        emit(response.isSuccessful)
    }

    /**
     * Fetches the device sync state and stores the session when an
     * authorization token and user id are returned.
     *
     * @param url Sync endpoint.
     * @param site The site identifier.
     * @return A Flow emitting the [SyncDeviceCode] domain object.
     */
    override fun syncDeviceCode(
        url: String,
        site: String
    ): Flow<SyncDeviceCode?> = flow {
        val syncDeviceCodeResponse = authApi.syncDeviceCode(url)?.toDomainModel()
        // This uses the same gate as signInPollingApi: a non-blank token and user id. Unlike
        // polling, this path never updates the existing-user flag.
        if (syncDeviceCodeResponse?.authorizationToken.isNullOrBlank().not() &&
            syncDeviceCodeResponse?.userId.isNullOrBlank().not()
        ) {
            SharedPrefsManager.saveUserId(syncDeviceCodeResponse?.userId)
            SharedPrefsManager.saveUserName(syncDeviceCodeResponse?.name)
            SharedPrefsManager.saveEmailId(syncDeviceCodeResponse?.email)
            SharedPrefsManager.setUserSubscribed((syncDeviceCodeResponse?.isSubscribed ?: false))
            SharedPrefsManager.saveAuthToken(syncDeviceCodeResponse?.authorizationToken)
            SharedPrefsManager.saveRefreshToken(syncDeviceCodeResponse?.refreshToken)
        }
        emit(syncDeviceCodeResponse)
    }

    /**
     * Verifies if the device/user has valid access rights for the TV experience.
     *
     * @param url Endpoint for access verification.
     * @return A Flow emitting the result object.
     */
    override fun verifyAccess(url: String): Flow<VerifyPlanAccessResponse?> = flow {
        val response = authApi.verifyAccess(url)
        emit(response)
    }

    /**
     * Validates an OTP entered by the user to complete the TV login process.
     *
     * @param verifyOTPParams The site info, key, and OTP string.
     * @return A Flow emitting the [SignInTokenResponse] upon successful validation.
     */
    override fun verifyOtp(verifyOTPParams: VerifyTVOTPParams): Flow<SignInTokenResponse?> {
        return apolloClient.mutation(
            IdentityAuthOtpValidateMutation(
                verifyOTPParams.site,
                Present(verifyOTPParams.key),
                Present(verifyOTPParams.otp)
            )
        )
            .toFlow()
            .map {
                val data = it.data
                // These writes are unconditional, unlike the token gate used for polling. A
                // missing identityAuthOtpValidate passes nulls for ids and tokens, and false for
                // the existing-user flag.
                SharedPrefsManager.saveUserId(data?.identityAuthOtpValidate?.userId)
                SharedPrefsManager.saveUserName(data?.identityAuthOtpValidate?.name)
                SharedPrefsManager.setIsExistingUser(data?.identityAuthOtpValidate?.existingUser ?: false)
                SharedPrefsManager.saveAuthToken(data?.identityAuthOtpValidate?.authorizationToken)
                SharedPrefsManager.saveRefreshToken(data?.identityAuthOtpValidate?.refreshToken)

                // Email and isSubscribed are returned but not stored by this method. isSubscribed
                // stays nullable here, whereas the TVE path defaults it to false.
                SignInTokenResponse(
                    authorizationToken = data?.identityAuthOtpValidate?.authorizationToken,
                    refreshToken = data?.identityAuthOtpValidate?.refreshToken,
                    userId = data?.identityAuthOtpValidate?.userId,
                    email = data?.identityAuthOtpValidate?.email,
                    isSubscribed = data?.identityAuthOtpValidate?.isSubscribed,
                    phoneCode = data?.identityAuthOtpValidate?.phoneCode,
                    provider = data?.identityAuthOtpValidate?.provider,
                    exitingUser = data?.identityAuthOtpValidate?.existingUser,
                )
            }
    }

    /**
     * REST verification for OTP during the account deletion process.
     * Throws when the server reports an error that can be parsed.
     *
     * @param url Verification endpoint.
     * @param otp User-provided code.
     * @param key Session key.
     * @return A Flow emitting the [VerifyOtpResponse].
     */
    override fun verifyOtpToDelete(
        url: String,
        otp: String,
        key: String
    ): Flow<VerifyOtpResponse?> = flow {
        // The body is built as {"otp":"1234","key":"k1"} for otp "1234" and key "k1".
        val body = buildJsonObject {
            put("otp", JsonPrimitive(otp))
            put("key", JsonPrimitive(key))
        }
        val response = authApi.verifyOtpToDelete(url, body.toString().toRequestBody("application/json".toMediaType()))

        // The result has two outcomes: the success body is emitted, or an IllegalStateException is
        // thrown, with the status code as its message when an error body cannot be decoded.
        val result: VerifyOtpResponse? = when {
            response.isSuccessful -> response.body()

            // The exceptions thrown from the let block are outside runCatching, so they reach the
            // collector of this flow. The code "OTP_NOT_VALID" becomes an exception whose message
            // is exactly "OTP_NOT_VALID". Any other code uses the text of errorBody.m() as the
            // message.
            response.errorBody() != null -> {
                val errorBody = response.errorBody()!!

                // If the error body does not decode as VerifyOtpResponse, getOrNull() yields null,
                // the let block is skipped, and an exception carrying the status code is
                // thrown.
                runCatching {
                    val json = errorBody.string()
                    Json.decodeFromString(VerifyOtpResponse.serializer(), json)
                }.getOrNull()?.let { parsed ->
                    when (parsed.code) {
                        "OTP_NOT_VALID" -> throw IllegalStateException("OTP_NOT_VALID")
                        else -> throw IllegalStateException(parsed.code.toString())
                    }
                } ?: throw IllegalStateException(response.code().toString())
            }

            else -> throw IllegalStateException(response.code().toString())
        }

        emit(result)
    }

    /**
     * Checks if the current user's account has an active subscription.
     * Throws with the error body when the server reports an error that can be parsed.
     *
     * @param url Verification endpoint.
     * @param queryParam Query parameters for the subscription check.
     * @return A Flow emitting [VerifyUserSubscription] on success, or null.
     */
    override fun verifyUserSubscription(
        url: String,
        queryParam: Map<String, String>,
    ): Flow<VerifyUserSubscription?> = flow {
        val response = authApi.verifyUserSubscription(url, queryParam)

        // This has the same two outcomes as verifyOtpToDelete. Success emits the body, and an
        // error body throws, with the status code as its message when it cannot be decoded.
        val result: VerifyUserSubscription? = when {
            response.isSuccessful -> response.body()

            response.errorBody() != null -> {
                val errorBody = response.errorBody()!!

                // The decoded value is only used as a gate: any error body that parses as
                // VerifyOtpResponse throws, whatever its code is.
                runCatching {
                    val json = errorBody.string()
                    Json.decodeFromString(VerifyOtpResponse.serializer(), json)
                }.getOrNull()?.let {
                    throw IllegalStateException(it.code.toString())
                } ?: throw IllegalStateException(response.code().toString())
            }

            else -> throw IllegalStateException(response.code().toString())
        }

        emit(result)
    }
}
