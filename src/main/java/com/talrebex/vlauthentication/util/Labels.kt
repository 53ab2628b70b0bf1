/*
 * Default user-facing texts for the sign-in and verification screens. Each is a mutable property,
 * so callers can replace any of them at runtime, and the mobile and email variants come in pairs
 * that nothing here chooses between.
 */
package com.talrebex.vlauthentication.util

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object Labels {
    var emailConsentText: String = "I would like to receive the latest news, information and offers from app."
    var createAccountTitle: String = "Create an account or sign in"
    /**
     * Mentions Apple and Google sign-in, so keep it in step with the two button titles below if
     * those change.
     */
    var createAccountSubTitle: String = "Enter your phone number or email address to receive a single-use, secure verification code. You can also sign in with your Apple ID or Google account."
    var emailTextFieldPlaceHolder: String = "Enter your email or phone number"
    var appleSignInButtonTitle: String = "Sign In With Apple"
    var googleSignInButtonTitle: String = "Sign In With Google"
    var getVerificationCodeButtonTitle: String = "Get Verification Code"

    var verifyMobileTitle: String = "Verify your mobile number"
    var verifyEmailTitle: String = "Verify your Email Address"
    /**
     * The quoted TALREBEX_ tokens are literal text. Nothing in this object substitutes them.
     */
    var verifyMobileSubtitle: String = "We have sent a verification code to 'TALREBEX_MOBILE'"
    /**
     * Uses the same literal-token form as verifyMobileSubtitle, with its own token name.
     */
    var verifyEmailSubtitle: String = "A one time code has been sent to 'TALREBEX_USEREMAIL'"

    var useDifferentEmailText: String = "Use a different Email Address"
    var useDifferentMobileText: String = "Use a different Mobile Number"
}
