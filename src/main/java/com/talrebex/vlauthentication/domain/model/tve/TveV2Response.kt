/*
 * Gson model holding Profile entries keyed by string under "profiles".
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName

data class TveV2Response(
    @SerializedName("profiles")
    val profiles: Map<String, Profile>? = emptyMap()
)
