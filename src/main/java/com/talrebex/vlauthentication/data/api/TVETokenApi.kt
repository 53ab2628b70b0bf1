/*
 * Requests a TVE token and registers with TVE. Both calls take a full URL and a per-call header
 * map supplied by the caller.
 */
package com.talrebex.vlauthentication.data.api

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url
import com.talrebex.vlauthentication.domain.model.tve.TveRegisterResponse
import com.talrebex.vlauthentication.domain.model.tve.TveTokenResponse

interface TVETokenApi {
    @FormUrlEncoded
    @POST
    suspend fun getTVEToken(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String
    ): Response<TveTokenResponse>

    /**
     * The software statement goes out as a JSON body, and the response is parsed into
     * TveRegisterResponse.
     */
    @POST
    suspend fun registerTVE(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body softwareStatement: JsonObject
    ): Response<TveRegisterResponse>
}
