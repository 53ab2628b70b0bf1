/*
 * Holds a client registration reply read from JSON, where Gson maps each snake_case key onto the
 * camelCase property that carries its @SerializedName.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import androidx.annotation.Keep

/**
 * Only clientIdIssuedAt and scopes are nullable with null defaults, so they may be left out; every
 * other property is declared non-null.
 */
@Keep
@Serializable
data class TveRegisterResponse(
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_id_issued_at")
    val clientIdIssuedAt: Long? = null,
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("grant_types")
    val grantTypes: List<String>,
    @SerializedName("redirect_uris")
    val redirectUris: List<String>,
    @SerializedName("scopes")
    val scopes: List<String>? = null
)
