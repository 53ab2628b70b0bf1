/*
 * Holds an XML error reply's status, message and details as nullable strings, also serializable
 * with kotlinx.serialization.
 */
package com.talrebex.vlauthentication.domain.model.tve

import kotlinx.serialization.Serializable
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict = false, unmapped XML elements are skipped.
 */
@Root(name = "error", strict = false)
@Serializable
data class AuthorizationError(
    @field:Element var status: String? = null,
    @field:Element var message: String? = null,
    @field:Element var details: String? = null
)
