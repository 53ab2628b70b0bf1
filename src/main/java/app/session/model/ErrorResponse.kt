/*
 * Serializable failure envelope pairing an ApiError with the success flag.
 */
package app.session.model

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val error: ApiError,
    val success: Boolean,
) {
    /**
     * Nests ApiError's own toString, so output reads "ErrorResponse(error=Error(...),
     * success=...)".
     */
    override fun toString(): String = "ErrorResponse(error=$error, success=$success)"
}
