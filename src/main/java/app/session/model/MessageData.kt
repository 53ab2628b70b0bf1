/*
 * Serializable wrapper holding a single required message string.
 */
package app.session.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageData(
    val message: String,
)
