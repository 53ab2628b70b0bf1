/*
 * Base exception with an optional message and cause, open for subclasses.
 */
package app.errors

open class AppException(message: String?, cause: Throwable?): Exception(message, cause)
