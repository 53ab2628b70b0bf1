package com.sky.core.player.addon.common

import com.sky.core.player.addon.common.ads.AdListener

import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData

/**
 * A contract for addons which fetch ads.
 * @hide
 */
interface AdvertisingAddon : AdListener {
    /**
     * Fetches ads.
     * @param userMetadata Metadata about the user.
     * @param sessionData Data required for the session.
     * @param assetMetadata Metadata about the asset.
     * @param playoutResponse The playout response.
     * @param assetId ID of the asset.
     * @param isPrefetch Whether this is a prefetch request.
     * @return The [AdBreakDataHolder].
     */
    suspend fun fetchAds(
        userMetadata: UserMetadata,
        sessionData: SessionData,
        assetMetadata: AssetMetadata,
        playoutResponse: CommonPlayoutResponseData,
        assetId: String,
        isPrefetch: Boolean,
    ): AdBreakDataHolder

    /**
     * Default implementation returns an empty holder, so implementers override this only if they
     * fetch ads from a video ads configuration response; others inherit it.
     */
    @Suppress("Unused")
    suspend fun fetchAds(
        videoAdsConfigurationResponse: VideoAdsConfigurationResponse,
    ): AdBreakDataHolder = AdBreakDataHolder.empty()

    /** Skips the ad break that is playing when the viewer asked to skip it. */
    fun skipActiveAdBreakIfRequested() {}
}
