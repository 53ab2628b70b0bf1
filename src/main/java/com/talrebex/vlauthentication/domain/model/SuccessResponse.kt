/*
 * Wraps one optional boolean read from the JSON key success, which is left null when the payload
 * omits it.
 */
package com.talrebex.vlauthentication.domain.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import androidx.annotation.Keep

@Serializable
@Keep
data class SuccessResponse(
    @SerializedName("success")
    val success: Boolean? = null
)
