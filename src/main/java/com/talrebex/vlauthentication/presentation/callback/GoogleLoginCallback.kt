/*
 * Contract for Google sign-in: the implementer supplies the GoogleSignInClient and then receives
 * an already signed-in account, a sign-in result that may be null, an ApiException or a plain
 * failure.
 */
package com.talrebex.vlauthentication.presentation.callback

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException

interface GoogleLoginCallback {
    fun getGoogleSignInClient(context: Context): GoogleSignInClient
    fun onLogin(context: Context, lastLoggedIn: GoogleSignInAccount)
    fun onGetResult(context: Context, result: GoogleSignInAccount?)
    fun onError(ex: ApiException)
    fun onFailure()
}
