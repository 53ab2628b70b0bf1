package com.talrebex.vlauthentication.data.api.tv

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import okhttp3.RequestBody
import com.talrebex.vlauthentication.domain.model.DeleteUserResponse
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginRequest
import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginResponse
import com.talrebex.vlauthentication.domain.model.tv.GetLinkCodeRequest
import com.talrebex.vlauthentication.domain.model.tv.GetLinkCodeResponse
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthConnectRequest
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthConnectResponse
import com.talrebex.vlauthentication.domain.model.tv.SyncDeviceCodeResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyOtpResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyPlanAccessResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyUserResponse
import com.talrebex.vlauthentication.domain.model.tv.VerifyUserSubscription

/**
 * Most calls here return the model itself as a nullable value, so each caller must handle null.
 * verifyUserSubscription, verifyOtpToDelete and signOutIdentityTve return Response instead, and
 * verifyAccess is the only call declared non-null.
 */
interface TVAuthApi {
    /**
     * Get Sync Code
     */
    @POST
    suspend fun getSyncCode(
        @Url url: String,
        @Body request: GetLinkCodeRequest
    ): GetLinkCodeResponse?

    /**
     * Sync Device Code
     */
    @GET
    suspend fun syncDeviceCode(
        @Url url: String
    ): SyncDeviceCodeResponse?

    /**
     * De-Sync Device Code
     */
    @DELETE
    suspend fun deSyncDevice(
        @Url url: String
    ): SyncDeviceCodeResponse?

    /**
     * Verify Plan Access
     */
    @GET
    suspend fun verifyAccess(
        @Url url: String
    ): VerifyPlanAccessResponse

    /**
     * Verify User Subscription
     */
    @GET
    suspend fun verifyUserSubscription(
        @Url url: String,
        @QueryMap query: Map<String, String>
    ): Response<VerifyUserSubscription>

    /**
     * Delete User
     */
    @DELETE
    suspend fun deleteUser(
        @Url url: String
    ): DeleteUserResponse?

    /**
     * Send OTP to Delete
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun sendOtpToDelete(
        @Url url: String
    ): VerifyUserResponse?

    /**
     * Verify OTP to Delete
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun verifyOtpToDelete(
        @Url url: String,
        @Body postData: RequestBody
    ): Response<VerifyOtpResponse>


    /**
     * Sign In Polling
     */
    @GET
    suspend fun signInPolling(
        @Url url: String,
        @Query("key") key: String
    ): SignInTokenResponse?

    /**
     * Mobile Auth Connect
     */
    @POST
    suspend fun mobileAuthConnect(
        @Url url: String,
        @Body request: MobileAuthConnectRequest
    ): MobileAuthConnectResponse?

    /**
     * Mobile Auth De-Connect
     */
    @DELETE
    suspend fun mobileAuthDisConnect(
        @Url url: String
    ): MobileAuthConnectResponse?

    /**
     * Login with Amazon
     */
    @POST
    suspend fun loginWithAmazon(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: AmazonLoginRequest
    ): AmazonLoginResponse?

    /**
     * Sign Out Identity TVE
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun signOutIdentityTve(
        @Url url: String
    ): Response<Void>

    /**
     * Save Activation Code
     */
    @POST
    suspend fun saveActivationCode(
        @Url url: String,
        @Body postData: RequestBody
    ): String?


}
