/*
 * Pairs a site string with a SignInFacebookInput so both travel as one value.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.annotation.Keep
import com.talrebex.vlauthentication.type.SignInFacebookInput

@Keep
data class FacebookSignInParams(
    var site: String,
    var input: SignInFacebookInput
)
