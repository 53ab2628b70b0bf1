package otp

/**
 * Form state of the OTP login: the entered email and code, and the last error.
 */
data class OtpLoginFormState(
    val email: String = "",
    val otp: String = "",
    val error: Throwable? = null,
)
