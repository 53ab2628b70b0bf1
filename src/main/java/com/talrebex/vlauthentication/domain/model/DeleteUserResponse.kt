/*
 * Holds a delete-user reply with protocol, code, message and url, each nullable.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DeleteUserResponse(
    val protocol: String?,
    val code: Int?,
    val message: String?,
    val url: String?,
)
