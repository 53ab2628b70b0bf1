package app.util2

import app.errors.AppException

/**
 * The failure as the app's own error type: an AppException stays as it is, anything else is
 * wrapped with its message kept, so the screens show what the server said.
 */
fun Throwable.toAppException(): AppException = this as? AppException ?: AppException(message, this)
