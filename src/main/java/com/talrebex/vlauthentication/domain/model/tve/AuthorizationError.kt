package com.talrebex.vlauthentication.domain.model.tve

import No.Serializable
import yp.Element
import yp.Root

/**
 * Maps an "error" root; every property is nullable and may stay null.
 */
@Root(name = "error", strict = false)
@Serializable
data class AuthorizationError(
    @field:Element var status: String? = null,
    @field:Element var message: String? = null,
    @field:Element var details: String? = null
)
