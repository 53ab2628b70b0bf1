/*
 * Declares the calls the domain layer uses for authentication: anonymous, social, OTP and TVE
 * sign-in, token refresh, sign-out, country codes, Firebase token upload, account deletion and
 * guest email capture. Callers collect the returned flows and never see which transport serves
 * each one. The interface holds no state and sets no order between calls. Any sequence, such as
 * verifying a deletion OTP before deleting the user, is left to the callers.
 */
package com.talrebex.vlauthentication.domain.repository

import android.app.Application
import com.talrebex.vlauthentication.domain.model.AnonymousUserParams
import com.talrebex.vlauthentication.domain.model.AppleSignInParams
import com.talrebex.vlauthentication.domain.model.CaptureGuestEmail
import com.talrebex.vlauthentication.domain.model.DeleteOtpVerification
import com.talrebex.vlauthentication.domain.model.FacebookSignInParams
import com.talrebex.vlauthentication.domain.model.FirebaseTokenInput
import com.talrebex.vlauthentication.domain.model.RefreshTokenParams
import com.talrebex.vlauthentication.domain.model.SendOTPMagicLinkParams
import com.talrebex.vlauthentication.domain.model.SendVerifyOTPParams
import com.talrebex.vlauthentication.domain.model.SignInGoogleParams
import com.talrebex.vlauthentication.domain.model.VerifyEmailMobile
import com.talrebex.vlauthentication.domain.model.VerifyOTPParams
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams
import kotlinx.coroutines.flow.Flow
import com.talrebex.vlauthentication.IdentityAuthOtpInitiateMutation
import com.talrebex.vlauthentication.IdentityRefreshTokenRequestMutation
import com.talrebex.vlauthentication.IdentitySignInAnonymousMutation
import com.talrebex.vlauthentication.SignOutTveMutation
import com.talrebex.vlauthentication.SignOutUserMutation
import com.talrebex.vlauthentication.domain.model.CountryCodeResponse
import com.talrebex.vlauthentication.domain.model.DeleteUserResponse
import com.talrebex.vlauthentication.domain.model.FirebaseTokenResponse
import com.talrebex.vlauthentication.domain.model.SendOTPResponse
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.StatusResponse
import com.talrebex.vlauthentication.domain.model.SuccessResponse
import retrofit2.Response

/**
 * Each call yields a flow typed by what it returns: GraphQL data, a token response or the raw
 * Retrofit response. The TVE sign-in and logout calls also take the Application.
 */
interface AuthenticationRepository {

    /**
     * The emitted mutation data is nullable, so callers must handle a missing token.
     */
    fun getAnonymousAuthToken(params: AnonymousUserParams):Flow<IdentitySignInAnonymousMutation.Data?>

    /**
     * Facebook, Google and Apple sign-in all emit the same non-null SignInTokenResponse, so one
     * token-handling path can serve all three providers.
     */
    fun sendSignInFacebookRequest(facebookSignInParams: FacebookSignInParams): Flow<SignInTokenResponse>

    fun sendSignInGoogleRequest(signInGoogleParams: SignInGoogleParams): Flow<SignInTokenResponse>

    fun sendSignInAppleRequest(appleSignInParams: AppleSignInParams): Flow<SignInTokenResponse>

    /**
     * Retrofit's Response keeps the HTTP status, and its body is null on a non-2xx status. The
     * outer null also allows an emission with no response at all.
     */
    fun sendUserSignOtp(sendOTPParams: SendVerifyOTPParams): Flow<Response<SendOTPResponse>?>

    /**
     * Unlike the social sign-ins, this token response is nullable, so callers need a null branch.
     */
    fun verifyOtp(verifyOTPParams: VerifyOTPParams): Flow<SignInTokenResponse?>

    fun sendIdentitySignOtp(sendOTPParams: SendOTPMagicLinkParams): Flow<IdentityAuthOtpInitiateMutation.Data?>

    fun verifyEmailMobileOtp(verifyOTPParams: VerifyEmailMobile): Flow<Response<StatusResponse>?>

    /**
     * Emits nullable GraphQL mutation data rather than a SignInTokenResponse, so refreshed tokens
     * are read from the mutation's own fields.
     */
    fun refreshAuthToken(refreshTokenParams: RefreshTokenParams): Flow<IdentityRefreshTokenRequestMutation.Data?>

    /**
     * Emits the sign-out mutation's data, whose status tells whether the server ended the session.
     */
    fun logoutUser(site: String): Flow<SignOutUserMutation.Data?>

    fun logoutTveUser(context: Application, site: String): Flow<SignOutTveMutation.Data?>

    fun getCountryCodes(url: String): Flow<List<CountryCodeResponse>>

    fun postFirebaseToken(input: FirebaseTokenInput): Flow<Response<FirebaseTokenResponse>>

    fun sendSignInTveRequest(context: Application, input: TveInputParams): Flow<SignInTokenResponse>

    fun sendDeleteVerificationOtp(url: String): Flow<Response<SendOTPResponse>>

    fun verifyDeleteVerificationOtp(deleteOtpVerification: DeleteOtpVerification): Flow<Response<SuccessResponse>>

    fun deleteUser(url: String): Flow<Response<DeleteUserResponse>>

    fun captureEmail(captureEmailUseCase: CaptureGuestEmail): Flow<Response<StatusResponse>?>
}
