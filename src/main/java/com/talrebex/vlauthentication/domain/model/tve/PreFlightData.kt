package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable as g_2

/**
 * resources defaults to null rather than an empty list, so readers must handle null.
 */
@g_2
data class PreFlightData(
    @SerializedName("resources")
    val resources: List<Resources>? = null,
)
