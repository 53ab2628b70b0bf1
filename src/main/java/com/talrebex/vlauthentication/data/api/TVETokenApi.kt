package com.talrebex.vlauthentication.data.api

import com.google.gson.JsonObject as v_2
import retrofit2.Response as S_2
import retrofit2.http.Body as a_2
import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.POST as o_2
import retrofit2.http.Url as y
import com.talrebex.vlauthentication.domain.model.tve.TveRegisterResponse
import com.talrebex.vlauthentication.domain.model.tve.TveTokenResponse

interface TVETokenApi {
    /**
     * The three values go out under the keys client_id, client_secret and grant_type, so those
     * names must stay exactly as written.
     */
    @e_2
    @o_2
    suspend fun getTVEToken(
        @y url: String,
        @j_2 headers: Map<String, String>,
        @c_2("client_id") clientId: String,
        @c_2("client_secret") clientSecret: String,
        @c_2("grant_type") grantType: String
    ): S_2<TveTokenResponse>

    @o_2
    suspend fun registerTVE(
        @y url: String,
        @j_2 headers: Map<String, String>,
        @a_2 softwareStatement: v_2
    ): S_2<TveRegisterResponse>
}
