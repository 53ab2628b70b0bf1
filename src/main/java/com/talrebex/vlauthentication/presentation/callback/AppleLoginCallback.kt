/*
 * Receives the outcomes of a Sign in with Apple flow: success with an authorization code, an ID
 * token and an optional user, or a cancel, dismiss, back press or error.
 */
package com.talrebex.vlauthentication.presentation.callback

import android.content.Context
import com.talrebex.vlauthentication.presentation.services.apple.SignInWithAppleResult

interface AppleLoginCallback {
    fun onSuccess(
        context: Context,
        authorizationCode: String,
        idToken: String,
        user: SignInWithAppleResult.User?,
    )

    fun onCancel()
    fun onDialogDismiss()
    fun backPressed()
    fun onError(error: Throwable)
}
