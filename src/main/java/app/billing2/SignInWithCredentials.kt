/*
 * Checks a one-time passcode with the network client in sign-in mode, passing key and secret as
 * given, and returns the reply untyped.
 */
package app.billing2

import app.services.CompositeService
import auth.otp.OtpParams

class SignInWithCredentials(
    private val key: String,
    private val secret: String,
) {

    suspend operator fun invoke(
        service: CompositeService,
    ): Any? {
        return service.network.verifyOtp(
            key,
            secret,
            OtpParams.SIGN_IN,
        )
    }
}
