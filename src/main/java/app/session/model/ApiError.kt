/*
 * Serializable error payload carrying the server message, code, retry flag and tracing fields.
 */
package app.session.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(
    val apiMessage: String,
    val code: String,
    val retry: Boolean,
    val timeStamp: String,
    val traceId: String,
    val userMessage: String,
) {
    /**
     * Prints the type as "Error" instead of the default "ApiError", listing every field.
     */
    override fun toString(): String =
        "Error(apiMessage=$apiMessage, code=$code, retry=$retry, timeStamp=$timeStamp, traceId=$traceId, userMessage=$userMessage)"
}
