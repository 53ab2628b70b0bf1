/*
 * Holds the MediaTailor advert service, bootstrap URL and optional live preroll data for an ad
 * period. All three fields are nullable, and equality and hashing are based on their values.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertService

/**
 * @property livePreroll Live preroll data for this ad period, if any.
 */
internal class MediaTailorServiceProviderData(
    val advertService: MediaTailorAdvertService?,
    val bootstrapUrl: String?,
    val livePreroll: VideoAdsConfigurationResponse.LivePrerollJsonHolder? = null,
) {
    /**
     * Each field is compared with its own equals, so two instances match only if their advert
     * services also compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaTailorServiceProviderData) return false

        if (advertService != other.advertService) return false
        if (bootstrapUrl != other.bootstrapUrl) return false
        if (livePreroll != other.livePreroll) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so every instance with all fields null hashes to 0, which
        // stays consistent with equals.
        var result = advertService?.hashCode() ?: 0
        result = 31 * result + (bootstrapUrl?.hashCode() ?: 0)
        result = 31 * result + (livePreroll?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaTailorServiceProviderData(advertService=$advertService, bootstrapUrl=$bootstrapUrl, livePreroll=$livePreroll)"
    }
}
