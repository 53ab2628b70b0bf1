/*
 * Holds the claims of a token payload, with every field nullable so that an absent claim stays
 * null. exp and iat are Long values.
 */
package com.vl.talrebex.playersdk.model

import androidx.annotation.Keep

@Keep
data class JwtPayload(
    val countryCode: String?,
    val deviceId: String?,
    val email: String?,
    val exp: Long?,
    val iat: Long?,
    val id: String?,
    val ipaddresses: String?,
    val postalcode: String?,
    val provider: String?,
    val site: String?,
    val siteId: String?,
    val userId: String?
)
