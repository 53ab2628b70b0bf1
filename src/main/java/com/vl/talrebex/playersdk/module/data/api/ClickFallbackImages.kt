/*
 * Holds one fallback image's alt text, creative type, pixel size and resource, read from the
 * snake_case JSON keys named in each annotation.
 */
package com.vl.talrebex.playersdk.module.data.api

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so absent keys stay null, and java.io.Serializable
 * lets instances go through Java object serialization.
 */
@Serializable
data class ClickFallbackImages(
    @SerializedName("alt_text")
    var altText: String? = null,
    @SerializedName("creative_type")
    var creativeType: String? = null,
    @SerializedName("height")
    var height: Int? = null,
    @SerializedName("resource")
    var resource: String? = null,
    @SerializedName("width")
    var width: Int? = null,
) : java.io.Serializable
