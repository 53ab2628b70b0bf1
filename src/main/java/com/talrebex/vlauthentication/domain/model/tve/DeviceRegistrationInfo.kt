/*
 * Carries client registration data: id, secret, grant types and optional redirect URIs.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceRegistrationInfo(
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("grant_types")
    val grantTypes: List<String>,
    @SerializedName("redirect_uris")
    val redirectUris: List<String>? = null
)
