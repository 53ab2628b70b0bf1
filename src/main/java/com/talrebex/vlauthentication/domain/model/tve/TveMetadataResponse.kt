/*
 * Models a metadata response that kotlinx.serialization can decode even when keys are absent,
 * using null or an empty encrypted list as defaults.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TveMetadataResponse(
    @SerializedName("data") val data: Data? = null,

    @SerializedName("updated") val updated: Long? = null,

    @SerializedName("encrypted") val encrypted: List<String> = emptyList(),

    @SerializedName("state") val state: String? = null
)
