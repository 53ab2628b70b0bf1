/*
 * Exposes the authentication and profile calls as one-line entry points. Each call asks
 * AuthApiModule for a fresh use case built on a repository held by VLAuthentication, invokes it
 * with the caller's parameters, and returns its result unchanged. Sign-in, OTP and token calls use
 * the authentication repository, while the two profile calls use the user profile repository.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.di.AuthApiModule
import com.talrebex.vlauthentication.domain.model.RefreshTokenParams
import com.talrebex.vlauthentication.domain.model.SendOTPMagicLinkParams
import com.talrebex.vlauthentication.domain.model.SendVerifyOTPParams
import com.talrebex.vlauthentication.domain.model.UpdateInitialProfileParams
import com.talrebex.vlauthentication.domain.model.VerifyEmailMobile
import com.talrebex.vlauthentication.domain.model.VerifyOTPParams
import com.talrebex.vlauthentication.type.SignInByPhoneOrEmailInput

object APIManager {
    /**
     * If the login provider returns null, the !! throws a NullPointerException before any request
     * is made.
     */
    fun sendOtp(input: SendOTPMagicLinkParams) =
        AuthApiModule.provideLoginUseCaseRequest(VLAuthentication.authenticationRepository)!!.invoke(
            input
        )

    fun verifyEmailMobile(params: VerifyEmailMobile) =
        AuthApiModule.provideVerifyEmailMobileUseCase(VLAuthentication.authenticationRepository)
            .invoke(params)

    /**
     * Uses the same provider and parameter type as sendOtp, so a resend is handled exactly like a
     * first send.
     */
    fun resendOtp(input: SendOTPMagicLinkParams) =
        AuthApiModule.provideLoginUseCaseRequest(VLAuthentication.authenticationRepository)!!.invoke(
            input
        )

    /**
     * This is the only call that takes separate arguments: site and input are packed into a
     * VerifyOTPParams before the use case is invoked.
     */
    fun verifyOtp(site: String, input: SignInByPhoneOrEmailInput) =
        AuthApiModule.provideVerifyOtpUseCase(VLAuthentication.authenticationRepository).invoke(
            VerifyOTPParams(site, input)
        )

    fun sendIdentitySignOtp(input: SendVerifyOTPParams) =
        AuthApiModule.provideOtpUseCaseRequest(VLAuthentication.authenticationRepository).invoke(
            input
        )

    fun getRefreshToken(refreshTokenParams: RefreshTokenParams) =
        AuthApiModule.provideRefreshTokenUseCase(VLAuthentication.authenticationRepository)
            .invoke(refreshTokenParams)

    /**
     * Reads from the user profile repository rather than the authentication one, and takes only
     * the site as its key.
     */
    fun getUserProfile(site: String) =
        AuthApiModule.provideGetUserProfileRepositoryUseCase(VLAuthentication.userProfileRepository)
            .invoke(site)

    fun updateUserProfile(input: UpdateInitialProfileParams) =
        AuthApiModule.provideUserProfileRepositoryUseCase(VLAuthentication.userProfileRepository)
            .invoke(input)

}
