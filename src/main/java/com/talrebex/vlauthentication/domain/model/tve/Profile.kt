/*
 * Holds a profile parsed by Gson: a validity window given as two Long bounds, its issuer and type,
 * and nested attributes.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName

data class Profile(
    @SerializedName("notBefore")
    val notBefore: Long,
    @SerializedName("notAfter")
    val notAfter: Long,
    @SerializedName("issuer")
    val issuer: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("attributes")
    val attributes: Attributes
)
