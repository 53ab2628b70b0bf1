/*
 * Handles one profile event. A sign-out success calls onSuccess, and a sign-out failure shows a
 * short toast with the error message resolved through the given context.
 */
package app.profile2

import android.content.Context
import android.widget.Toast
import app.util5.getErrorMessage

class ShowErrorToast(
    private val onSuccess: () -> Unit,
    private val context: Context,
) : suspend (ProfileEvent) -> Unit {

    override suspend fun invoke(result: ProfileEvent) {
        when (result) {
            SignedOut -> onSuccess()
            is SignOutFailed -> Toast.makeText(context, result.error.getErrorMessage(context), Toast.LENGTH_SHORT).show()
        }
    }
}
