/*
 * Gson model pairing an upstream user id value with a state string.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName

data class UpStreamUserId(
    @SerializedName("value")
    val value: String,
    @SerializedName("state")
    val state: String,

    )
