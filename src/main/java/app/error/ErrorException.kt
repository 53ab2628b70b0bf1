package app.error

/**
 * A failure shown as the generic "unknown error" text, e.g. in place of the real one while
 * offline.
 */
open class ErrorException(cause: Throwable?) : Exception(cause)
