/*
 * Response model whose single key field maps to JSON "key" under Gson or kotlinx.serialization,
 * and stays null when absent.
 */
package com.talrebex.vlauthentication.domain.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import androidx.annotation.Keep

@Keep
@Serializable
data class SendOTPResponse(
    @SerializedName("key")
    val key: String? = null,
)
