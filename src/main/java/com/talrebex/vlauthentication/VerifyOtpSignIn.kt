/*
 * Wraps the caller's key, code and consent with this device's id, name and Android-phone platform
 * into one sign-in input. It sends that input via APIManager.verifyOtp and routes each result to a
 * VerifyOtpCollector bound to the listener.
 */
package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Optional
import com.talrebex.vlauthentication.presentation.authUtils.AuthCommonUtils
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.talrebex.vlauthentication.type.SignInByPhoneOrEmailInput
import com.talrebex.vlauthentication.util.AuthResult
import kotlinx.coroutines.flow.onStart

internal suspend fun verifyOtpSignIn(
    emailConsent: Boolean,
    otpVerificationKey: String,
    otpValue:String,
    authListener: AuthResult<Boolean>,
) {
    // collect suspends the caller until the flow completes.
    APIManager.verifyOtp(
        site = VLAuthentication.getInternalSiteName(),
        input = SignInByPhoneOrEmailInput(
            key = Optional.Present(otpVerificationKey),
            otpValue = otpValue,
            emailConsent = Optional.Present(emailConsent),
            deviceId = Optional.Present(VLAuthentication.getDeviceId()),
            deviceName = Optional.Present(AuthCommonUtils.getDeviceName()),
            platform = Optional.Present(EntitlementDevice.android_phone)
        ),
    ).onStart { }.collect(VerifyOtpCollector(authListener))
}
