/*
 * Pairs a token string with its type, read from the access_token and token_type JSON keys.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TokenDetails(
    @SerializedName("access_token")
    val token: String,
    @SerializedName("token_type")
    val type: String
)
