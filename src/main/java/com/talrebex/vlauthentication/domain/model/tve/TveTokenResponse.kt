/*
 * Token response decoded by kotlinx.serialization, which maps its snake_case JSON keys onto
 * properties.
 */
package com.talrebex.vlauthentication.domain.model.tve

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TveTokenResponse(
    val access_token: String,
    @SerialName("created_at")
    val createdAt: Long,
    @SerialName("expires_in")
    val expiresIn: Int,
    val id: String,
    @SerialName("token_type")
    val tokenType: String

)
