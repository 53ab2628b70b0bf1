package com.talrebex.vlauthentication.data.api

import retrofit2.http.GET
import retrofit2.http.Url

interface PublicKeyApi {
    /**
     * The key comes back as a bare String rather than wrapped in a Retrofit Response.
     */
    @GET
    suspend fun getPublicKey(@Url url: String): String
}
