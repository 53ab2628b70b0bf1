/*
 * Holds a latitude and longitude pair, with a postal code that may be null.
 */
package com.sky.core.player.addon.common.session

data class Location(
    val latitude: Double,
    val longitude: Double,
    val postalCode: String?
) {
}
