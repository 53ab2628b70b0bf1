/*
 * Registers a Compose launcher built on AuthResultContract, remembered across recompositions, and
 * sends each result through one handler that calls one method of the callback.
 */
package com.talrebex.vlauthentication.presentation.services.google

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.talrebex.vlauthentication.presentation.callback.GoogleLoginCallback

@Composable
fun googleLogin(googleLoginCallback: GoogleLoginCallback): ManagedActivityResultLauncher<Int, Task<GoogleSignInAccount>?> {
    val context = LocalContext.current
    return rememberLauncherForActivityResult(
        contract = AuthResultContract(googleLoginCallback),
        onResult = { task -> handleGoogleLoginTask(context, googleLoginCallback, task) }
    )
}

private fun handleGoogleLoginTask(
    context: Context,
    googleLoginCallback: GoogleLoginCallback,
    task: Task<GoogleSignInAccount>?
) {
    try {
        // getResult rethrows a failed task's ApiException, so the exception reaches onError before
        // the last signed-in account is checked; a null task leaves account null.
        val account = task?.getResult(ApiException::class.java)
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context)

        // An account that is already signed in wins over the new result; for example, a cancelled
        // launch still calls onLogin when such an account exists.
        if (lastSignedInAccount != null) {
            googleLoginCallback.onLogin(context, lastSignedInAccount)
        } else if (account != null) {
            googleLoginCallback.onGetResult(context, account)
        } else {
            googleLoginCallback.onFailure()
        }
    } catch (e: ApiException) {
        googleLoginCallback.onError(e)
    }
}
