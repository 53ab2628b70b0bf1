/*
 * Calls VLAuthentication.signInPolling with the caller's callbacks again and again while the
 * receiver scope stays active.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Starts the polling loop for sign-in verification (every 5 seconds).
 */
internal suspend fun CoroutineScope.initiateJobPolling(
    onSignupSuccess: (Boolean, SignInTokenResponse?) -> Unit,
    onPreAuthSuccess: (List<String>?) -> Unit,
    onPreAuthError: (String) -> Unit,
    onErrorMessage: (String) -> Unit,
    showLoaderDialog: (Boolean) -> Unit
) {
    while (isActive) {
        // The wait comes before each call, so the first check happens 5000 ms after start. Because
        // delay is cancellable, cancelling the scope during the wait ends the loop.
        delay(5000)
        VLAuthentication.signInPolling(
            onSignupSuccess,
            onPreAuthSuccess,
            onPreAuthError,
            onErrorMessage,
            showLoaderDialog
        )
    }
}
