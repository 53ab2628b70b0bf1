/*
 * Wraps an arbitrary Throwable so that it can serve as an ErrorMessage.
 */
package app.error

data class DefaultError(val throwable: Throwable) : ErrorMessage
