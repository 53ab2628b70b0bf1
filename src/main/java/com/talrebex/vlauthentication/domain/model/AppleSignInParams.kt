/*
 * Bundles a site string with an AppleSignInInput. @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.talrebex.vlauthentication.type.AppleSignInInput

@Keep
@StabilityInferred(parameters = 0)
data class AppleSignInParams(
    var site: String, var input: AppleSignInInput
)
