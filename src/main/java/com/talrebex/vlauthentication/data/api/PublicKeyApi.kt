package com.talrebex.vlauthentication.data.api

import retrofit2.http.GET as f_2
import retrofit2.http.Url as y

interface PublicKeyApi {
    /**
     * The key comes back as a bare String rather than wrapped in S_2.
     */
    @f_2
    suspend fun getPublicKey(@y url: String): String
}
