/*
 * Carries one resource's id, resource string and authorization flag, mapped by Gson keys and also
 * marked for kotlinx serialization.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx decoding accepts JSON that omits any of these keys.
 */
@Serializable
data class Resources(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("resource")
    val resource: String? = null,
    @SerializedName("authorized")
    val authorized: Boolean? = null
)
