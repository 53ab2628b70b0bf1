/*
 * Listing navigation destination, encoded by a custom serializer instead of the generated one.
 */
package com.eltevio.android.feature.listing.navigation

import app.nav.ListingRouteSerializer
import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable(with = ListingRouteSerializer::class)
data class ListingRoute(
    val categoryName: String,
    val displayName: String? = null,
) {
    /**
     * Uses categoryName when displayName is null and uppercases only a lowercase first letter, so
     * "shoes" becomes "Shoes".
     */
    val title: String
        get() = (displayName ?: categoryName).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
}
