/*
 * Creates MediaTailorAnalyticsSessionImpl instances that share this factory's network service, ad
 * repository and coroutine scope. It resolves the tracking URL from the bootstrap response and
 * passes both flags through unchanged.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.internal.util.URLComponents
import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.MediaTailorBootstrapResponse
import com.sky.core.player.sdk.addon.mediaTailor.network.MediaTailorNetworkService
import kotlinx.coroutines.CoroutineScope

internal class MediaTailorAnalyticsSessionFactoryImpl(
    private val proxyEndpoint: String,
    private val networkService: MediaTailorNetworkService,
    private val repo: MediaTailorMainAssetAdRepository,
    private val scope: CoroutineScope
) : MediaTailorAnalyticsSessionFactory {

    override fun createSession(
        bootstrapResponse: MediaTailorBootstrapResponse,
        isAdsOnPauseEnabled: Boolean,
        isInfiniteDvrWindow: Boolean
    ): MediaTailorAnalyticsSession =
        MediaTailorAnalyticsSessionImpl(
            analyticsUrl = URLComponents(bootstrapResponse.trackingUrl).let {
                (if (it.scheme == null) null else bootstrapResponse.trackingUrl)
                    ?: "https://$proxyEndpoint${bootstrapResponse.trackingUrl}"
            },
            networkService = networkService,
            repo = repo,
            scope = scope,
            isAdsOnPauseEnabled = isAdsOnPauseEnabled,
            isInfiniteDvrWindow = isInfiniteDvrWindow
        )
}
