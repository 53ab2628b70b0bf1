/*
 * Groups the site, device, an AuthAction and an IdentityAuthOtpInitiateInput so they can be passed
 * as one mutable argument.
 */
package com.talrebex.vlauthentication.domain.model

import com.talrebex.vlauthentication.type.AuthAction
import com.talrebex.vlauthentication.type.IdentityAuthOtpInitiateInput

data class SendOTPMagicLinkParams(
    var site: String,
    var device: String,
    var action: AuthAction,
    var input: IdentityAuthOtpInitiateInput,
)
