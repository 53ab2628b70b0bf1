/*
 * Couples a site string with a SignInByPhoneOrEmailInput in one mutable data class.
 */
package com.talrebex.vlauthentication.domain.model

import com.talrebex.vlauthentication.type.SignInByPhoneOrEmailInput

data class VerifyOTPParams(
    var site: String,
    var input: SignInByPhoneOrEmailInput
)
