package auth.otp

import kotlinx.serialization.Serializable

/**
 * Operation a one-time code is requested and verified for.
 */
@Serializable
enum class OtpParams { SIGN_IN }
