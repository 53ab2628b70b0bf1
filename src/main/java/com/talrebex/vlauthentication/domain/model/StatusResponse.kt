/*
 * Wraps one optional boolean read from the JSON key status, which stays null when the key is
 * absent.
 */
package com.talrebex.vlauthentication.domain.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import androidx.annotation.Keep

@Serializable
@Keep
data class StatusResponse(
    @SerializedName("status")
    val status: Boolean? = null
)
