/*
 * Holds an optional, mutable error message that defaults to null when omitted.
 */
package com.talrebex.vlauthentication.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Errors(
    var message: String?=null
)
