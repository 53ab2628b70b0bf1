/*
 * Collects Apple sign-in results. On success it stores the token response in VLAuthentication and
 * reports true to the pending login callback; on failure it passes the exception on. Either way
 * the callback is cleared afterwards, so a later emission finds none unless one is set again.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.FlowCollector

internal object AppleLoginSink : FlowCollector<Result<SignInTokenResponse>> {
    override suspend fun emit(value: Result<SignInTokenResponse>) {
        value.onSuccess { response ->
            // Update authentication and user data on success
            VLAuthentication.updateAuthUserData(response)
            VLAuthentication.loginCallback?.success(true)
            VLAuthentication.loginCallback = null
        }

        value.onFailure { exception ->
            // Handle failure
            VLAuthentication.loginCallback?.failure(exception)
            VLAuthentication.loginCallback = null
        }
    }
}
