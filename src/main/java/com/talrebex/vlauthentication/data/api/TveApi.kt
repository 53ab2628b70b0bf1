package com.talrebex.vlauthentication.data.api

import com.google.gson.JsonObject as v_2
import retrofit2.Response as S_2
import retrofit2.http.Body as a_2
import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.GET as f_2
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2
import retrofit2.http.Url as y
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
    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2
    suspend fun createTVESession(
        @y url: String,
        @j_2 headers: Map<String, String>,
        @c_2("mvpd") mvpd: String,
        @c_2("redirectUrl") redirectUrl: String,
        @c_2("domainName") domainName: String
    ): S_2<TveSessionResponse>

    /**
     * Pre-authorization check
     * 
     * @param url Full pre-authorization endpoint URL
     * @param headers Request headers
     * @param body Pre-authorization request body
     * @return Response containing TvePreAuthResponse
     */
    @o_2
    suspend fun getPreAuthorization(
        @y url: String,
        @j_2 headers: Map<String, String>,
        @a_2 body: TvePreAuthRequest
    ): S_2<TvePreAuthResponse>

    /**
     * Get authorization decision
     * 
     * @param url Full authorization endpoint URL
     * @param headers Request headers
     * @param body Authorization request body
     * @return Response containing TveAuthorizationResponse
     */
    @o_2
    suspend fun getAuthorizationDecision(
        @y url: String,
        @j_2 headers: Map<String, String>,
        @a_2 body: TveAuthorizationRequest
    ): S_2<TveAuthorizationResponse>

    /**
     * Get TVE configuration
     * 
     * @param url Full TVE config endpoint URL
     * @param headers Request headers
     * @return Response containing TveConfigurationResponse
     */
    @f_2
    suspend fun getTVEProviderConfig(
        @y url: String,
        @j_2 headers: Map<String, String>
    ): S_2<TveConfigurationResponse>

    /**
     * Get TVE user profile using MVPD
     * 
     * @param url Full TVE user profile endpoint URL
     * @param headers Request headers
     * @return Response containing raw JSON object
     */
    @f_2
    suspend fun getTVEUserProfileWithMVPD(
        @y url: String,
        @j_2 headers: Map<String, String>
    ): S_2<v_2>

    /**
     * Get TVE user profile using code
     * 
     * @param url Full TVE user profile endpoint URL
     * @param headers Request headers
     * @return Response containing raw JSON object
     */
    @f_2
    suspend fun getTVEUserProfileWithCode(
        @y url: String,
        @j_2 headers: Map<String, String>
    ): S_2<v_2>

    /**
     * Logout from TVE
     * 
     * @param url Full TVE logout endpoint URL
     * @param headers Request headers
     * @return Response containing raw JSON object
     */
    @f_2
    suspend fun logoutTVE(
        @y url: String,
        @j_2 headers: Map<String, String>,
        @t_2("redirectUrl") redirectUrl: String
    ): S_2<v_2>

    /**
     * Get TVE user data (v2)
     * 
     * @param url Full TVE v2 endpoint URL
     * @param headers Request headers
     * @return Response containing TveV2Response
     */
    @f_2
    suspend fun getUserData(
        @y url: String,
        @j_2 headers: Map<String, String>
    ): S_2<TveV2Response>

}
