/*
 * Pairs a site with an InitiatePasswordlessSignInput as one mutable argument object.
 */
package com.talrebex.vlauthentication.domain.model

import com.talrebex.vlauthentication.type.InitiatePasswordlessSignInput

data class SendOTPParams(
    var site: String,
    var input: InitiatePasswordlessSignInput,
)
