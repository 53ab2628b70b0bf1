/*
 * Holds a registration code parsed from an ns2:regcode XML element; because strict is false,
 * unknown children are skipped.
 */
package com.talrebex.vlauthentication.domain.model.tve

import kotlinx.serialization.Serializable
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Serializable
@Root(name = "ns2:regcode", strict = false)
data class ActivationCode(@field:Element var code: String? = null)
