package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Optional as G
import com.talrebex.vlauthentication.domain.model.SendOTPMagicLinkParams
import com.talrebex.vlauthentication.presentation.authUtils.AuthCommonUtils
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import com.talrebex.vlauthentication.type.AuthAction
import com.talrebex.vlauthentication.type.IdentityAuthOtpInitiateInput
import com.talrebex.vlauthentication.util.AuthResult
import kotlinx.coroutines.flow.onStart

/**
 * Resends a sign-in OTP to a phone number or an email address, depending on which the input looks
 * like.
 */
class ResendOtpAction(
    private val phoneOrEmail: String,
    private val authListener: AuthResult<String>
) {
   suspend fun run() {
            val phoneNumber: G<String>
            val email: G<String>

            // The input is trimmed for both the check and the request. A phone number gets the
            // default country's dial code prefixed, and the unused field is set to E_2.
            if (CommonUtils.isValidNumber(phoneOrEmail.trim())) {
                phoneNumber = F_2((VLAuthentication.defaultCountry?.dial_code ?: "") + phoneOrEmail.trim())
                email = G.Absent
            } else {
                phoneNumber = G.Absent
                email = F_2(phoneOrEmail.trim())
            }

            // A null device name is sent as an empty string.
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

            APIManager.resendOtp(params)
                .onStart { }
                .collect(ResendOtpResultCollector(authListener))

    }

}
