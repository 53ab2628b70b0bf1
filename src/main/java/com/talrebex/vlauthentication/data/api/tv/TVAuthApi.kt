package com.talrebex.vlauthentication.data.api.tv

import retrofit2.Response as S_2
import retrofit2.http.Body as a_2
import retrofit2.http.DELETE as b_2
import retrofit2.http.GET as f_2
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2
import retrofit2.http.QueryMap as u_2
import retrofit2.http.Url as y
import okhttp3.RequestBody as z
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
 * verifyUserSubscription, verifyOtpToDelete and signOutIdentityTve return S_2 instead, and
 * verifyAccess is the only call declared non-null.
 */
interface TVAuthApi {
    /**
     * Get Sync Code
     */
    @o_2
    suspend fun getSyncCode(
        @y url: String,
        @a_2 request: GetLinkCodeRequest
    ): GetLinkCodeResponse?

    /**
     * Sync Device Code
     */
    @f_2
    suspend fun syncDeviceCode(
        @y url: String
    ): SyncDeviceCodeResponse?

    /**
     * De-Sync Device Code
     */
    @b_2
    suspend fun deSyncDevice(
        @y url: String
    ): SyncDeviceCodeResponse?

    /**
     * Verify Plan Access
     */
    @f_2
    suspend fun verifyAccess(
        @y url: String
    ): VerifyPlanAccessResponse

    /**
     * Verify User Subscription
     */
    @f_2
    suspend fun verifyUserSubscription(
        @y url: String,
        @u_2 query: Map<String, String>
    ): S_2<VerifyUserSubscription>

    /**
     * Delete User
     */
    @b_2
    suspend fun deleteUser(
        @y url: String
    ): DeleteUserResponse?

    /**
     * Send OTP to Delete
     */
    @k_2("Content-Type: application/json")
    @o_2
    suspend fun sendOtpToDelete(
        @y url: String
    ): VerifyUserResponse?

    /**
     * Verify OTP to Delete
     */
    @k_2("Content-Type: application/json")
    @o_2
    suspend fun verifyOtpToDelete(
        @y url: String,
        @a_2 postData: z
    ): S_2<VerifyOtpResponse>


    /**
     * Sign In Polling
     */
    @f_2
    suspend fun signInPolling(
        @y url: String,
        @t_2("key") key: String
    ): SignInTokenResponse?

    /**
     * Mobile Auth Connect
     */
    @o_2
    suspend fun mobileAuthConnect(
        @y url: String,
        @a_2 request: MobileAuthConnectRequest
    ): MobileAuthConnectResponse?

    /**
     * Mobile Auth De-Connect
     */
    @b_2
    suspend fun mobileAuthDisConnect(
        @y url: String
    ): MobileAuthConnectResponse?

    /**
     * Login with Amazon
     */
    @o_2
    suspend fun loginWithAmazon(
        @y url: String,
        @j_2 headers: Map<String, String>,
        @a_2 request: AmazonLoginRequest
    ): AmazonLoginResponse?

    /**
     * Sign Out Identity TVE
     */
    @k_2("Content-Type: application/json")
    @o_2
    suspend fun signOutIdentityTve(
        @y url: String
    ): S_2<Void>

    /**
     * Save Activation Code
     */
    @o_2
    suspend fun saveActivationCode(
        @y url: String,
        @a_2 postData: z
    ): String?


}
