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

/**
 * Generates an OTP using the provided [phoneOrEmail] and [tveCode].
 *
 * If the [phoneOrEmail] is a valid number, it is assumed to be a phone number,
 * and the phone code from [VLAuthentication.defaultCountry] is prepended.
 * Otherwise, [phoneOrEmail] is treated as an email and included as-is.
 *
 * It calls [APIManager.sendOtp] to initiate GraphQL mutation for OTP generation.
 *
 * Additional device information is obtained via [CommonUtils.getDeviceName].
 *
 * @param phoneOrEmail The phone number or email address for which the OTP is to be generated.
 * @param tveCode The TVE code.
 * @param isTVEFlow Boolean indicating if the call is part of a TVE flow.
 * @param authListener Callback invoked on success or failure of the OTP request.
 */
suspend fun generateOTP(
    phoneOrEmail: String,
    tveCode: String,
    isTVEFlow: Boolean,
    authListener: AuthResult<String>
) {
    // Initialize Optional parameters
    val phone: Optional<String?>
    // Kotlin's definite-assignment rule makes each branch below set both phone and email exactly
    // once. Only one of them carries the caller's input.
    val email: Optional<String?>

    // Check if phoneOrEmail is a valid phone number
    if (CommonUtils.isValidNumber(phoneOrEmail.trim().toString())) {
        // Build a full phone number with the default country's dial code
        val fullPhoneNumber =
            "${VLAuthentication.defaultCountry?.dial_code ?: ""}${phoneOrEmail.trim()}"
        // The input is trimmed before the dial code is prepended. For example, dial_code "+1" and
        // input " 5551234 " give "+15551234". The validity check above also uses the trimmed text.
        phone = Present(fullPhoneNumber)
        // Since we have a phone, leave email absent
        email = Optional.Absent
    } else {
        // Not a valid phone, so treat it as an email
        email = Present(phoneOrEmail.trim().toString())
        // Since we have an email, leave phone absent
        phone = Optional.Absent
    }

    // Retrieve device name/model
    val deviceMakeModel = AuthCommonUtils.getDeviceName() ?: ""

    // Construct the OTP initiate input
    val otpInitiateInput = IdentityAuthOtpInitiateInput(
        phoneNumber = phone,
        email = email,
        tveFlow = Present(isTVEFlow),
        tveCode = Present(tveCode),
        deviceName = deviceMakeModel
    )

    // Create the parameter object incorporating the OTP input
    val params = SendOTPMagicLinkParams(
        site = VLAuthentication.internalSiteName,
        device = "android_phone",
        action = AuthAction.SIGNIN,
        input = otpInitiateInput
    )

    // Perform the OTP generation mutation and collect the result; the start action does nothing
    APIManager.sendOtp(params).onStart { }.collect(GenerateOtpCollector(authListener))
}
