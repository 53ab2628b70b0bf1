/*
 * Gson model with the same value and state fields as UpStreamUserId.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName

data class UserId(
    @SerializedName("value")
    val value: String,
    @SerializedName("state")
    val state: String
)
