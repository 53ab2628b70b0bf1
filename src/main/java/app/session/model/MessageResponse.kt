package app.session.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val data: MessageData,
    val success: Boolean,
)
