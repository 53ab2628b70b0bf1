/*
 * Holds a serializable companion ad entry and converts it to BrightlineData only for the overlay
 * slot, choosing the resource URL by platform.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import com.sky.core.player.addon.common.metadata.BrightlineData
import kotlinx.serialization.Serializable

@Serializable
data class CompanionAd(
    private val sequence: String? = null,
    private val attributes: Attributes,
    private val staticResource: String? = null,
    private val iFrameResource: String? = null,
    private val htmlResource: String? = null,
    private val adParameters: String? = null,
    private val altText: String? = null,
    private val companionClickThrough: String? = null,
    private val companionClickTracking: String? = null
) {

    fun brightlineData(platformName: String): BrightlineData? {
        // Any other slot id, including null, yields null.
        if (attributes.adSlotId != "bl_overlay") return null

        // On tvOS only staticResource counts. Elsewhere it falls back to iFrame, then HTML, so an
        // ad with only htmlResource works off tvOS but gives null on tvOS.
        val url = when(platformName) {
            "tvOS" -> staticResource
            else -> staticResource ?: iFrameResource ?: htmlResource
        }

        // No usable URL gives null, and a missing id becomes an empty string.
        return url?.let { BrightlineData(attributes.id ?: "", it) }
    }

    /**
     * Only id and adSlotId are readable outside, and width and height must be present when
     * deserializing.
     */
    @Serializable
    data class Attributes(
        private val width: String,
        private val height: String,
        val id: String? = null,
        private val assetWidth: String? = null,
        private val assetHeight: String? = null,
        private val expandedWidth: String? = null,
        private val expandedHeight: String? = null,
        private val apiFramework: String? = null,
        val adSlotId: String? = null,
        private val pxratio: String? = null,
        private val renderingMode: String? = null
    )
}
