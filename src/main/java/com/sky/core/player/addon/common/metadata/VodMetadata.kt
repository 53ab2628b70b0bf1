/*
 * Holds on-demand asset metadata on top of AssetMetadata, with the programme name stored in the
 * inherited name field.
 */
package com.sky.core.player.addon.common.metadata

import java.util.Date

data class VodMetadata(
    var availableSince: Date? = null,
    private var providerName: String? = null,
    private var providerId: String? = null,
    val tvAirDate: Date? = null,
    val programmeShortDescription: String? = null,
    val contentID: String? = null,
) : AssetMetadata() {
    /**
     * Reads and writes name directly, so the two never differ.
     */
    var programmeName: String
        get() {
            return name
        }
        set(value) {
            name = value
        }
}
