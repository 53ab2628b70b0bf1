/*
 * Pairs a site string with an UpdateUserIntitalInput; both fields can be reassigned.
 */
package com.talrebex.vlauthentication.domain.model

import com.talrebex.vlauthentication.type.UpdateUserIntitalInput

data class UpdateInitialProfileParams(
    var site: String,
    var input: UpdateUserIntitalInput
)
