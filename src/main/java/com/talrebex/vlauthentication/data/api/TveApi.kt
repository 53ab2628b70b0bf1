package com.talrebex.vlauthentication.data.api

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import androidx.annotation.Keep
import com.talrebex.vlauthentication.domain.model.tve.TveAuthorizationRequest
import com.talrebex.vlauthentication.domain.model.tve.TveAuthorizationResponse
import com.talrebex.vlauthentication.domain.model.tve.TveConfigurationResponse
import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthRequest
import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthResponse
import com.talrebex.vlauthentication.domain.model.tve.TveSessionResponse
import com.talrebex.vlauthentication.domain.model.tve.TveV2Response

/**
 * TVE (TV Everywhere) API interface
 * 
 * Handles TVE authentication flow including:
 * - TVE Session creation
 * - Pre-authorization checks
 * - Authorization decisions
 * - TVE configuration retrieval
 * - TVE user profile retrieval
 * - TVE logout
 * - TVE v2 user data
 */
@Keep
interface TveApi {

    /**
     * Create TVE session
     * 
     * Form parameters:
     * - mvpd: MVPD identifier
     * - redirectUrl: Redirect URL after TVE authentication
     * - domainName: Domain name
     * 
     * @param url Full TVE session endpoint URL
     * @param headers Request headers
     * @param mvpd MVPD (Multi-channel Video Programming Distributor) identifier
     * @param redirectUrl Redirect URL after TVE authentication
     * @param domainName Domain name
     * @return Response containing TveSessionResponse
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    suspend fun createTVESession(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Field("mvpd") mvpd: String,
        @Field("redirectUrl") redirectUrl: String,
        @Field("domainName") domainName: String
    ): Response<TveSessionResponse>

    /**
     * Pre-authorization check
     * 
     * @param url Full pre-authorization endpoint URL
     * @param headers Request headers
     * @param body Pre-authorization request body
     * @return Response containing TvePreAuthResponse
     */
    @POST
    suspend fun getPreAuthorization(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: TvePreAuthRequest
    ): Response<TvePreAuthResponse>

    /**
     * Get authorization decision
     * 
     * @param url Full authorization endpoint URL
     * @param headers Request headers
     * @param body Authorization request body
     * @return Response containing TveAuthorizationResponse
     */
    @POST
    suspend fun getAuthorizationDecision(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: TveAuthorizationRequest
    ): Response<TveAuthorizationResponse>

    /**
     * Get TVE configuration
     * 
     * @param url Full TVE config endpoint URL
     * @param headers Request headers
     * @return Response containing TveConfigurationResponse
     */
    @GET
    suspend fun getTVEProviderConfig(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<TveConfigurationResponse>

    /**
     * Get TVE user profile using MVPD
     * 
     * @param url Full TVE user profile endpoint URL
     * @param headers Request headers
     * @return Response containing raw JSON object
     */
    @GET
    suspend fun getTVEUserProfileWithMVPD(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<JsonObject>

    /**
     * Get TVE user profile using code
     * 
     * @param url Full TVE user profile endpoint URL
     * @param headers Request headers
     * @return Response containing raw JSON object
     */
    @GET
    suspend fun getTVEUserProfileWithCode(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<JsonObject>

    /**
     * Logout from TVE
     * 
     * @param url Full TVE logout endpoint URL
     * @param headers Request headers
     * @return Response containing raw JSON object
     */
    @GET
    suspend fun logoutTVE(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("redirectUrl") redirectUrl: String
    ): Response<JsonObject>

    /**
     * Get TVE user data (v2)
     * 
     * @param url Full TVE v2 endpoint URL
     * @param headers Request headers
     * @return Response containing TveV2Response
     */
    @GET
    suspend fun getUserData(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<TveV2Response>

}
