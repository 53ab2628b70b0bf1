/*
 * Decorates outgoing requests with a JSON Content-Type when none is set, and with a bearer token
 * from the refresh token manager except on API_IGNORE_TOKEN paths.
 */
package com.talrebex.vlauthentication.domain.di

import okhttp3.Interceptor
import okhttp3.Response
import com.talrebex.vlauthentication.util.TveRefreshTokenManager

class TveAuthorizationInterceptor(
    private val refreshTokenManager: TveRefreshTokenManager,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Token endpoints themselves are called without an auth header
        val apiToken: String? = if (API_IGNORE_TOKEN.none { request.url.encodedPath == it }) {
            refreshTokenManager.getAuth()
        } else {
            ""
        }
        val newRequest = request.newBuilder()

        if (request.header("Content-Type").isNullOrEmpty()) {
            newRequest.header("Content-Type", "application/json")
        }

        // A null or empty token, including the empty string set for skipped paths, means no
        // Authorization header is added.
        if (!apiToken.isNullOrEmpty())
            newRequest.addHeader("Authorization", "Bearer $apiToken")

        return chain.proceed(newRequest.build())
    }

}
