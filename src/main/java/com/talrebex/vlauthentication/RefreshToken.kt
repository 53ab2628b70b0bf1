/*
 * Uses the stored refresh token to get a new auth token. Returns null when either stored token is
 * missing or empty.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.RefreshTokenParams
import com.talrebex.vlauthentication.util.SharedPrefsManager

internal suspend fun refreshToken(): String? {
    var authToken: String? = SharedPrefsManager.getAuthToken()
    val refreshToken: String? = SharedPrefsManager.getRefreshToken()

    if (!authToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
        val params = RefreshTokenParams(
            site = VLAuthentication.internalSiteName,
            refreshToken = refreshToken
        )

        // Call the refresh token API
        APIManager.getRefreshToken(params)
            .collect(
                RefreshTokenCollector { newAuthToken ->
                    authToken = newAuthToken
                }
            )

        // collect suspends until the flow ends, so the lambda has already run. If no new token
        // arrived, the old one is returned.
        return authToken
    }
    return null
}
