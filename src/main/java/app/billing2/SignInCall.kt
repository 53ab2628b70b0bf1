/*
 * Asks the network client for a one-time passcode for the given token, flagged as a sign-in
 * request.
 */
package app.billing2

import app.services.CompositeService
import auth.otp.OtpParams

class SignInCall(private val token: String) {

    suspend operator fun invoke(
        service: CompositeService,
    ): Any? {
        return service.network.requestOtp(
            token,
            OtpParams.SIGN_IN,
        )
    }
}
