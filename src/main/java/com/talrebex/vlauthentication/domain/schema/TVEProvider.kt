/*
 * Holds one provider entry's image, identifiers, title and logo, all nullable.
 */
package com.talrebex.vlauthentication.domain.schema

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Its field names match those the query selects under providers.
 */
@Serializable
@Keep
data class TVEProvider(
    val imageUrl: String?,
    val identifier: String?,
    val title: String?,
    val logoUrl: String?,
    val fwIdentifier: String?
)
