/*
 * Works out the bootstrap URL and the request headers, then has the factory make the advert
 * service, and returns the service with that URL.
 */
package com.sky.core.player.sdk.addon.mediaTailor.provider

import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.internal.util.URLComponents
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAdvertServiceFactory
import com.sky.core.player.sdk.addon.mediaTailor.analytics.models.MediaTailorServiceProviderData
import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.MediaTailorBootstrapParameters
import io.ktor.http.HttpMethod
import org.kodein.di.DIAware

/**
 * A [MediaTailorServiceProvider] for a manually configured MediaTailor: a VOD stream is
 * bootstrapped on the configured base URL (its path kept), a linear one on its ads URL, with the
 * configured API key.
 */
internal class ManualMTServiceProvider(
    private val configuration: SSAIConfiguration.MediaTailor.ManualMediaTailor,
    injector: DIAware,
) : MediaTailorServiceProvider {

    @Throws(IllegalStateException::class)
    override suspend fun getServiceAndBootstrapUrl(userMetadata: UserMetadata?, sessionData: SessionData?, assetMetadata: AssetMetadata?, playoutResponse: CommonPlayoutResponseData, isAdsOnPauseEnabled: Boolean, isInfiniteDvrWindow: Boolean, isPrefetch: Boolean, livePrerollEnabled: Boolean, mediaTailorAdvertServiceFactory: MediaTailorAdvertServiceFactory): MediaTailorServiceProviderData {
        // A missing userMetadata throws IllegalStateException before anything else is done.
        checkNotNull(userMetadata) { "UserMetadata was not provided to MediaTailor" }
        val streamUrl = playoutResponse.session.streamUrl
        val bootstrapUrl = if (playoutResponse.playbackType.isLinear) {
            // A linear stream without an ads URL throws IllegalStateException.
            playoutResponse.session.adsUrl ?: error("Ads URL is missed")
        } else {
            val host = checkNotNull(URLComponents(streamUrl).host) { "Playback path could not be built for MediaTailor" }
            configuration.vodBaseUrl + streamUrl.substringAfter(host)
        }
        // Without an auth key the request carries no headers.
        val headers: Map<String, Any> = configuration.authKey?.let { mapOf("x-api-key" to it) } ?: emptyMap()
        val service = mediaTailorAdvertServiceFactory.createService(
            MediaTailorBootstrapParameters(emptyMap(), HttpMethod.Get, headers),
            isAdsOnPauseEnabled,
            isInfiniteDvrWindow,
        )
        return MediaTailorServiceProviderData(service, bootstrapUrl)
    }
}
