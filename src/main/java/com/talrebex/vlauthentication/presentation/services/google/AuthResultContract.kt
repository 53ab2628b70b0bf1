/*
 * Wraps Google sign-in as an activity result contract: the integer input goes onto the callback's
 * sign-in intent, and the returned intent is turned into a completed task. Only RESULT_OK yields a
 * task, which succeeds when an account extra is present and otherwise fails with an exception
 * built from the returned status or an internal error.
 */
package com.talrebex.vlauthentication.presentation.services.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.talrebex.vlauthentication.presentation.callback.GoogleLoginCallback

class AuthResultContract(private val googleLoginCallback: GoogleLoginCallback) : ActivityResultContract<Int, Task<GoogleSignInAccount>?>() {

    override fun createIntent(context: Context, input: Int): Intent {
        val googleSignInClient = googleLoginCallback.getGoogleSignInClient(context)
        // The input is only stored as an extra named input on the sign-in intent, and this
        // contract never reads it back.
        return googleSignInClient.signInIntent.putExtra("input", input)
    }

    /**
     * Any other result code, such as a cancelled sign-in, gives null, so callers must handle a
     * null task as well as a failed one.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Task<GoogleSignInAccount>? {
        if (resultCode == Activity.RESULT_OK) {
            val result = if (intent == null) {
                GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR)
            } else {
                val signInStatus: Status? = intent.getParcelableExtra("googleSignInStatus")
                val signInAccount: GoogleSignInAccount? = intent.getParcelableExtra("googleSignInAccount")
                // A missing account means failure even when the returned status reports success,
                // because a success task also needs the account.
                if (signInAccount == null) {
                    GoogleSignInResult(null, signInStatus ?: Status.RESULT_INTERNAL_ERROR)
                } else {
                    GoogleSignInResult(signInAccount, Status.RESULT_SUCCESS)
                }
            }
            val status = result.status
            val account = result.signInAccount
            return if (status.isSuccess && account != null) {
                Tasks.forResult(account)
            } else {
                Tasks.forException(ApiExceptionUtil.fromStatus(status))
            }
        } else
            return null
    }
}
