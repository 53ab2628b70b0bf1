/*
 * Turns each TVE login result into session state and caller callbacks.
 */
package com.talrebex.vlauthentication

import android.util.Log
import com.talrebex.vlauthentication.domain.di.NetworkModule
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.FlowCollector

class SignInTveCollector(private val showLoaderDialog: (Boolean) -> Unit, private val onTveLoginSuccess: (Boolean, SignInTokenResponse?) -> Unit, private val onErrorMessage: (String) -> Unit) : FlowCollector<Result<SignInTokenResponse?>> {
    override suspend fun emit(value: Result<SignInTokenResponse?>) {
        if (value.isSuccess) {
            val result = value.getOrNull()
            Log.d("VLAuthSDK", "signInTve: $value")
            if (result != null) {
                // A missing authorization token sets an empty access token rather than keeping the
                // previous one.
                NetworkModule.accessToken = result.authorizationToken ?: ""

                // The stored user data is a copy with refreshToken cleared, while the callback
                // below still receives the original result.
                VLAuthentication.updateAuthUserData(result.copy(refreshToken = null))
                onTveLoginSuccess(true, result)
            }
            // The loader is hidden even when a successful result is null, in which case no success
            // callback fires.
            showLoaderDialog(false)
        }
        // On failure the loader is hidden, the error message is shown, and the login is reported
        // as unsuccessful with no token.
        value.exceptionOrNull()?.let {
            showLoaderDialog(false)
            onErrorMessage(it.message ?: "Something went wrong While logging in to TVE")
            onTveLoginSuccess(false, null)
        }
    }
}
