/*
 * Holds an XML authorization reply's mvpd, resource, requestor and expires values as nullable
 * strings, with expires kept as unparsed text.
 */
package com.talrebex.vlauthentication.domain.model.tve

import kotlinx.serialization.Serializable
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict = false, extra XML elements are ignored.
 */
@Root(name = "authorization", strict = false)
@Serializable
data class AuthorizationInfo(
    @field:Element var mvpd: String? = null,
    @field:Element var resource: String? = null,
    @field:Element var requestor: String? = null,
    @field:Element var expires: String? = null
)
