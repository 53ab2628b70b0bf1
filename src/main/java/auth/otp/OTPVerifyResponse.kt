/*
 * Wraps the verification result: access data plus a success flag.
 */
package auth.otp

import kotlinx.serialization.Serializable

@Serializable(with = OtpVerifyResponseSerializer::class)
data class OTPVerifyResponse(
    val data: OtpAccessData,
    val success: Boolean,
)
