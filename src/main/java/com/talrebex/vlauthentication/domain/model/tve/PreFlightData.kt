/*
 * Wraps an optional Resources list, which stays null unless the data supplies it.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PreFlightData(
    @SerializedName("resources")
    val resources: List<Resources>? = null,
)
