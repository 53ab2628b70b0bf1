/*
 * Maps the serialized "success" field to a nullable Boolean, which stays null when that field is
 * absent.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class FirebaseTokenResponse(
    @SerializedName("success")
    val success: Boolean? = null
)
