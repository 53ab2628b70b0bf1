/*
 * Holds one optional serializable code string, null when not supplied.
 */
package com.talrebex.vlauthentication.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Extensions(
    var code: String? = null
)
