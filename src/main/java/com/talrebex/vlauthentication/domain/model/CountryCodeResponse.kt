/*
 * Describes one country entry read with kotlinx.serialization; every field defaults to null, so a
 * missing key leaves that field null.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CountryCodeResponse(
    val name: String? = null,
    val dial_code: String? = null,
    val code: String? = null,
    val image: String? = null
)
