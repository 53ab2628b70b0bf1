/*
 * Describes the requesting device when asking for a link code; every field is mutable and defaults
 * to null, so it can be built empty and filled in later.
 */
package com.talrebex.vlauthentication.domain.model.tv

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Each Gson key matches its property name, so Gson and kotlinx serialization write the same JSON
 * keys.
 */
@Serializable
data class GetLinkCodeRequest(
    @SerializedName("deviceId")
    var deviceId: String? = null,
    @SerializedName("deviceType")
    var deviceType: String? = null,
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("deviceName")
    var deviceName: String? = null,
    @SerializedName("device")
    var device: String? = null,
    @SerializedName("site")
    var site: String? = null,
    @SerializedName("deviceMetadata")
    var deviceMetadata: DeviceMetadata? = null
)
