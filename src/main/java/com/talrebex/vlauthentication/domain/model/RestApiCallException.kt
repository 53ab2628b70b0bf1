/*
 * A throwable that carries an optional error code, message, parsed error body and underlying
 * cause; the message and cause are handed to Throwable once at construction.
 */
package com.talrebex.vlauthentication.domain.model

data class RestApiCallException(
    val errorCode: Int?,
    var errorMessage: String?,
    val errorResponse: ErrorResponse? = null,
    val errorCause: Throwable?,
) : Throwable(
    message = errorMessage,
    cause = errorCause,
)
