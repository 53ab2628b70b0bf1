/*
 * Mutable bundle of site, device, auth action and OTP initiate input; all properties are var.
 */
package com.talrebex.vlauthentication.domain.model.tv

import com.talrebex.vlauthentication.type.AuthAction
import com.talrebex.vlauthentication.type.IdentityAuthOtpInitiateInput

data class SendOTPMagicLinkParams(
    var site: String,
    var device: String,
    var action: AuthAction,
    var input: IdentityAuthOtpInitiateInput,
)
