/*
 * Builds MediaTailorLivePrerollAnalyticsSessionImpl instances for the given preroll breaks. Every
 * session it creates shares this factory's network service, coroutine scope and optional logger,
 * so they all report through the same service on the same scope.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.mediaTailor.network.MediaTailorNetworkService
import kotlinx.coroutines.CoroutineScope

internal class LivePrerollAnalyticsSessionFactoryImpl(
    private val networkService: MediaTailorNetworkService,
    private val scope: CoroutineScope,
    private val logger: NativeLogger?
) : LivePrerollAnalyticsSessionFactory {
    override fun createSession(
        livePrerollVmapBreaks: List<VmapAdBreak>
    ): MediaTailorLivePrerollAnalyticsSession =
        MediaTailorLivePrerollAnalyticsSessionImpl(
            livePrerollVmapBreaks = livePrerollVmapBreaks,
            networkService = networkService,
            scope = scope,
            logger = logger
        )
}
