/*
 * Defines the contract for a MediaTailor provider, which turns user, session, asset and playout
 * data into an advert service, a bootstrap URL and optional preroll data.
 */
package com.sky.core.player.sdk.addon.mediaTailor.provider

import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertServiceFactory
import com.sky.core.player.sdk.addon.mediaTailor.analytics.models.MediaTailorServiceProviderData

internal interface MediaTailorServiceProvider {
    /**
     * Implementations may mutate the playout response's session and throw IllegalStateException
     * when the inputs or the configuration are insufficient.
     */
    @Throws(IllegalStateException::class)
    suspend fun getServiceAndBootstrapUrl(userMetadata: UserMetadata?, sessionData: SessionData?, assetMetadata: AssetMetadata?, playoutResponse: CommonPlayoutResponseData, isAdsOnPauseEnabled: Boolean, isInfiniteDvrWindow: Boolean, isPrefetch: Boolean, livePrerollEnabled: Boolean, mediaTailorAdvertServiceFactory: MediaTailorAdvertServiceFactory): MediaTailorServiceProviderData
}
