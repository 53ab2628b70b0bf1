/*
 * Asks the backend to send a new sign-in one-time code to a phone number or email address. run
 * decides which of the two the input is and builds a GraphQL initiate input from that value and
 * the device name. It wraps this in send parameters with the internal site name and the SIGNIN
 * action. It then collects the APIManager.resendOtp flow through a ResendOtpResultCollector, which
 * reports to the listener given at construction.
 */
package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Optional
import com.talrebex.vlauthentication.domain.model.SendOTPMagicLinkParams
import com.talrebex.vlauthentication.presentation.authUtils.AuthCommonUtils
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import com.talrebex.vlauthentication.type.AuthAction
import com.talrebex.vlauthentication.type.IdentityAuthOtpInitiateInput
import com.talrebex.vlauthentication.util.AuthResult
import kotlinx.coroutines.flow.onStart

class ResendOtpAction(
    private val phoneOrEmail: String,
    private val authListener: AuthResult<String>
) {
   suspend fun run() {
            // Both are declared without values, so each branch of the check below must assign each
            // of them exactly once, or the code does not compile.
            val phoneNumber: Optional<String>
            val email: Optional<String>

            // The input is trimmed for both the check and the request. A phone number gets the
            // default country's dial code prefixed, and the unused field is set to Optional.Absent.
            if (CommonUtils.isValidNumber(phoneOrEmail.trim())) {
                // With no default country set, the elvis gives an empty prefix and "5551234" is
                // sent unchanged; with dial code "+1" it becomes "+15551234".
                phoneNumber = Present((VLAuthentication.defaultCountry?.dial_code ?: "") + phoneOrEmail.trim())
                email = Optional.Absent
            } else {
                phoneNumber = Optional.Absent
                email = Present(phoneOrEmail.trim())
            }

            // A null device name is sent as an empty string rather than null.
            val deviceName = AuthCommonUtils.getDeviceName() ?: ""

            val inputResendOtp = IdentityAuthOtpInitiateInput(
                email = email,
                phoneNumber = phoneNumber,
                deviceName = deviceName
            )

            val params = SendOTPMagicLinkParams(
                site = VLAuthentication.getInternalSiteName(),
                device = "android_phone",
                action = AuthAction.SIGNIN,
                input = inputResendOtp
            )

            // collect suspends run until the resend flow completes, so the caller's coroutine
            // stays busy for the whole request.
            APIManager.resendOtp(params)
                .onStart { }
                .collect(ResendOtpResultCollector(authListener))

    }

}
