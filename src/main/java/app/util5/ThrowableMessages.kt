package app.util5

import android.content.Context
import app.R
import app.error.ErrorException

/**
 * The text a screen shows for a failure: the generic one for ErrorException (the error shown
 * while offline), else the failure's own message. (HelpersKt, which stays out, holds the same
 * function; keep one copy when it comes in.)
 */
fun Throwable.getErrorMessage(context: Context): String {
    return when (this) {
        is ErrorException -> {
            context.getString(R.string.unknown_error)
        }
        else -> {
            // Other throwables without a message yield an empty string rather than null.
            message ?: ""
        }
    }
}
