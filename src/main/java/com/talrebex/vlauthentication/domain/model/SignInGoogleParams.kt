/*
 * Bundles a site string with a SignInGoogleInput into one mutable data value.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.annotation.Keep
import com.talrebex.vlauthentication.type.SignInGoogleInput

@Keep
data class SignInGoogleParams(
    var site: String,
    var input: SignInGoogleInput
)
