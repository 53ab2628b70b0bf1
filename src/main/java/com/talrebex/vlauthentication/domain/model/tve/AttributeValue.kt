/*
 * Gson model pairing an attribute's string value with a string state.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName

data class AttributeValue(
    @SerializedName("value")
    val value: String,
    @SerializedName("state")
    val state: String
)
