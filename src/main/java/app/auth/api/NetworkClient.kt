/*
 * Declares the account server's sign-in, sign-out, register, one-time-code and password-reset
 * calls as suspend functions, each returning the server's parsed reply.
 */
package app.auth.api

import app.session.model.MessageResponse
import auth.model.RegisterForm
import auth.model.RegisterResponse
import auth.model.SignInResponse
import auth.otp.OTPVerifyResponse
import auth.otp.OtpParams

/**
 * The account server's authentication calls, as CompositeService.network offers them
 * (app.auth.AuthApiClient).
 */
interface NetworkClient {
    suspend fun signIn(email: String, password: String): SignInResponse

    suspend fun signOut(): MessageResponse

    suspend fun register(form: RegisterForm): RegisterResponse

    suspend fun requestOtp(email: String, params: OtpParams): MessageResponse

    /**
     * Takes the email and params, as requestOtp does, plus the code to check.
     */
    suspend fun verifyOtp(email: String, code: String, params: OtpParams): OTPVerifyResponse

    suspend fun forgotPassword(email: String): MessageResponse
}
