/*
 * Builds MediaTailor advert services from dependencies that the factory holds. The proxy endpoint,
 * network service, analytics session factory and listener, coroutine scope, device context and
 * logger go unchanged into every service this factory makes. As a result, all of those services
 * share the same listener and scope. Only the bootstrap parameters and the ads-on-pause and
 * infinite-DVR flags differ from call to call.
 */
package com.sky.core.player.sdk.addon.mediaTailor

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSessionFactory
import com.sky.core.player.sdk.addon.mediaTailor.analytics.MediaTailorAnalyticsSessionListener
import com.sky.core.player.sdk.addon.mediaTailor.bootstrap.MediaTailorBootstrapParameters
import com.sky.core.player.sdk.addon.mediaTailor.network.MediaTailorNetworkService

import kotlinx.coroutines.CoroutineScope

internal class MediaTailorAdvertServiceFactoryImpl(
    private val proxyEndpoint: String,
    private val networkService: MediaTailorNetworkService,
    private val analyticsSessionFactory: MediaTailorAnalyticsSessionFactory,
    private val analyticsSessionListener: MediaTailorAnalyticsSessionListener,
    private val scope: CoroutineScope,
    private val deviceContext: DeviceContext,
    private val logger: NativeLogger,
) : MediaTailorAdvertServiceFactory {

    /**
     * Each call returns a new instance and nothing is cached, so each caller owns the lifecycle of
     * the service it gets back.
     */
    override fun createService(bootstrapParams: MediaTailorBootstrapParameters, isAdsOnPauseEnabled: Boolean, isInfiniteDvrWindow: Boolean): MediaTailorAdvertService = MediaTailorAdvertServiceImpl(
        bootstrapParams = bootstrapParams,
        proxyEndpoint = proxyEndpoint,
        networkService = networkService,
        analyticsSessionFactory = analyticsSessionFactory,
        analyticsSessionListener = analyticsSessionListener,
        isAdsOnPauseEnabled = isAdsOnPauseEnabled,
        isInfiniteDvrWindow = isInfiniteDvrWindow,
        scope = scope,
        deviceContext = deviceContext,
        logger = logger,
    )
}
