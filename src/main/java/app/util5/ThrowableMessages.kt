@file:JvmMultifileClass
@file:JvmName("HelpersKt")

package app.util5

import android.content.Context
import app.R
import app.error.ErrorException

fun getErrorMessage(throwable: Throwable, context: Context ): String {
    return when( throwable ) {
        is ErrorException -> {
            context.getString(R.string.unknown_error)
        }
        else -> {
            // Other throwables without a message yield an empty string rather than null.
            throwable.message ?: ""
        }
    }
}

/** The same text, in the receiver form that the account screens call. */
@JvmName("getErrorMessageOf")
fun Throwable.getErrorMessage(context: Context): String = getErrorMessage(this, context)
