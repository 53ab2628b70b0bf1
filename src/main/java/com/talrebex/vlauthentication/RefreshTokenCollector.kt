/*
 * Saves each token from a refresh response that is present and passes the new auth token to
 * onAuthToken. Failures are only printed.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.util.SharedPrefsManager
import kotlinx.coroutines.flow.FlowCollector

class RefreshTokenCollector(
    private val onAuthToken: (String) -> Unit
) : FlowCollector<Result<IdentityRefreshTokenRequestMutation.Data?>> {

    override suspend fun emit(value: Result<IdentityRefreshTokenRequestMutation.Data?>) {
        value.getOrNull()?.identityRefreshToken?.refreshToken?.let {
            SharedPrefsManager.saveRefreshToken(it)
        }
        value.getOrNull()?.identityRefreshToken?.authorizationToken?.let {
            SharedPrefsManager.saveAuthToken(it)
            // Only an auth token triggers the callback; a refresh token alone does not.
            onAuthToken(it)
        }
        value.exceptionOrNull()?.printStackTrace()
    }
}
