/*
 * Wraps an optional list of Resources; a missing "decisions" key leaves it null, not empty.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Decisions(
    @SerializedName("decisions")
    val decisions: List<Resources>? = null
)
