/*
 * Carries otp, key and url as one serializable deletion-verification payload.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The Gson keys from SerializedName match the property names that kotlinx.serialization uses.
 */
@Serializable
@Keep
data class DeleteOtpVerification(
    @SerializedName("otp")
    val otp : String,
    @SerializedName("key")
    val key: String,
    @SerializedName("url")
    val url: String,
)
