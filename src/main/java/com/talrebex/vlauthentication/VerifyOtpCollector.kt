/*
 * Turns each sign-in result emitted by a flow into one listener callback, saving the token in
 * NetworkModule and the user data in VLAuthentication before success is reported.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.di.NetworkModule
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.util.AuthResult
import kotlinx.coroutines.flow.FlowCollector

// Stores the token and user data of a successful sign-in and reports failures to the listener.
internal class VerifyOtpCollector(
    private val authListener: AuthResult<Boolean>
) : FlowCollector<Result<SignInTokenResponse?>> {
    override suspend fun emit(value: Result<SignInTokenResponse?>) {
        // A success carrying null calls neither success nor failure.
        value.onSuccess { response ->
            if (response !=null) {
                // A missing token is kept as an empty string.
                NetworkModule.accessToken = response.authorizationToken ?: ""
                VLAuthentication.updateAuthUserData(response)
                authListener.success(true)
            }
        }
        value.exceptionOrNull()?.let { e->
            authListener.failure(e)
        }
    }
}
