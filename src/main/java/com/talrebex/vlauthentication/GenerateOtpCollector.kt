package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.util.AuthResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [FlowCollector] used to collect OTP initiate response data and invoke
 * the appropriate [AuthResult] callbacks based on success or failure.
 *
 * This collector processes the response from the OTP initiation API call and extracts
 * the OTP key if available.
 *
 * @property authListener Callback to handle success or failure of the OTP request.
 */
class GenerateOtpCollector(
    private val authListener: AuthResult<String>
) : FlowCollector<Result<IdentityAuthOtpInitiateMutation.Data?>> {

    /**
     * Emits a result whose data is a [Result] containing [IdentityAuthOtpInitiateMutation.Data?].
     * It processes success and failure cases accordingly.
     *
     * @param value The result of the OTP generation request.
     */
    override suspend fun emit(value: Result<IdentityAuthOtpInitiateMutation.Data?>) {
        // Handle successful response
        value.onSuccess { data ->
            // Attempt to extract the OTP key from the response
            val otpKey = data?.identityAuthOtpInitiate?.key
            if (!otpKey.isNullOrEmpty()) {
                // Notify the listener of success with the retrieved OTP key
                authListener.success(otpKey)
            } else {
                authListener.failure(IllegalStateException("OTP key missing from response"))
            }
        }

        // Handle failure
        value.onFailure { error ->
            authListener.failure(error)
        }
    }
}
