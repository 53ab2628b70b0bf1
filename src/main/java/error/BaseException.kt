package error

import app.error3.AppError

/** An error of the app's services, carrying the [AppError] it was built from. */
open class BaseException(val error: AppError) : Exception(error.message, error.cause) {
    /** The service's error code. */
    val code: String get() = error.code

    /** The error's trace id on the service that raised it. */
    val channel: String get() = error.traceId

    /** The error's own name, as the service gave it. */
    val errorName: String get() = error.internalMessage
}
