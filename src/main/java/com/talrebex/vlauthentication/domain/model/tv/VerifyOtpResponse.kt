/*
 * Serializable OTP verification result that reads isSuccess from the success key; both fields
 * default to null.
 */
package com.talrebex.vlauthentication.domain.model.tv

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerifyOtpResponse(
    @SerialName("success")
    val isSuccess: Boolean? = null,

    val code: String? = null
)
