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

/**
 * Most results are Flow<*>, so callers must check or cast each emitted value; only logoutUser
 * promises Boolean. The TVE sign-in and logout calls also take the Application.
 */
interface AuthenticationRepository {

    fun getAnonymousAuthToken(params: AnonymousUserParams):Flow<*>

    fun sendSignInFacebookRequest(facebookSignInParams: FacebookSignInParams): Flow<*>

    fun sendSignInGoogleRequest(signInGoogleParams: SignInGoogleParams): Flow<*>

    fun sendSignInAppleRequest(appleSignInParams: AppleSignInParams): Flow<*>

    fun sendUserSignOtp(sendOTPParams: SendVerifyOTPParams): Flow<*>

    fun verifyOtp(verifyOTPParams: VerifyOTPParams): Flow<*>

    fun sendIdentitySignOtp(sendOTPParams: SendOTPMagicLinkParams): Flow<*>

    fun verifyEmailMobileOtp(verifyOTPParams: VerifyEmailMobile): Flow<*>

    fun refreshAuthToken(refreshTokenParams: RefreshTokenParams): Flow<*>

    /**
     * The only typed result here; callers can read the emitted Boolean without casting.
     */
    fun logoutUser(site: String): Flow<Boolean>

    /**
     * Takes the Application, unlike the non-TVE logoutUser, which needs only the site.
     */
    fun logoutTveUser(context: Application, site: String): Flow<*>

    fun getCountryCodes(url: String): Flow<*>

    fun postFirebaseToken(input: FirebaseTokenInput): Flow<*>

    fun sendSignInTveRequest(context: Application, input: TveInputParams): Flow<*>

    fun sendDeleteVerificationOtp(url: String): Flow<*>

    fun verifyDeleteVerificationOtp(deleteOtpVerification: DeleteOtpVerification): Flow<*>

    fun deleteUser(url: String): Flow<*>

    fun captureEmail(captureEmailUseCase: CaptureGuestEmail): Flow<*>
}
