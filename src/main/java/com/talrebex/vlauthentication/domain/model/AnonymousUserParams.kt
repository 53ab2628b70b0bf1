/*
 * Holds a mutable site string and a SignInAnonymousInput, the same shape as AnonymousTokenParams.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.compose.runtime.internal.StabilityInferred
import com.talrebex.vlauthentication.type.SignInAnonymousInput

@StabilityInferred(parameters = 0)
data class AnonymousUserParams(
    var site: String, var input: SignInAnonymousInput
)
