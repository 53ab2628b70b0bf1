/*
 * Pairs a site string with a SignInTveInput, and both fields can be reassigned.
 */
package com.talrebex.vlauthentication.domain.model.tve

import com.talrebex.vlauthentication.type.SignInTveInput

data class TveInputParams(
    var site: String,
    var input: SignInTveInput
)
