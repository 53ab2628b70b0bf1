/*
 * Holds a serialized token string with the two Long bounds of its validity window, kept from
 * shrinking for Gson.
 */
package com.talrebex.vlauthentication.domain.model.tve

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Token(
    @SerializedName("notAfter")
    val notAfter: Long,
    @SerializedName("notBefore")
    val notBefore: Long,
    @SerializedName("serializedToken")
    val serializedToken: String
)
