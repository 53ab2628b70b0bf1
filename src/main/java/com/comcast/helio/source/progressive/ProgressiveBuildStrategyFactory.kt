/*
 * Holds one ProgressiveMediaSource.Factory, built on first use, which every URL strategy made here
 * shares. The factory carries the DRM provider when one is given and the custom load error policy.
 * newUrlBuildStrategy pairs it with the URL, the main handler and the listener.
 */
package com.comcast.helio.source.progressive

import android.os.Handler
import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.source.CustomErrorHandlingPolicy
import com.comcast.helio.source.HelioMediaSourceEventListener
import com.comcast.helio.source.UrlMediaSourceBuildStrategy
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource

/** Builds the media sources of progressive files. */
class ProgressiveBuildStrategyFactory(
    dataSourceFactory: DataSource.Factory,
    drmSessionManagerProvider: DrmSessionManagerProvider?,
    eventSubscriptionManager: EventSubscriptionManager,
    playerComponentFactory: PlayerComponentFactory,
    private val mainHandler: Handler,
) {
    /**
     * Lazy, so the factory is built on the first newUrlBuildStrategy call and reused by every
     * later one.
     */
    private val factory by lazy {
        ProgressiveMediaSource.Factory(dataSourceFactory).apply {
            // With a null provider, setDrmSessionManagerProvider is not called.
            drmSessionManagerProvider?.let { setDrmSessionManagerProvider(it) }
            setLoadErrorHandlingPolicy(CustomErrorHandlingPolicy(playerComponentFactory, eventSubscriptionManager))
        }
    }

    /**
     * Each call returns a new strategy around the same shared factory.
     */
    fun newUrlBuildStrategy(url: String, listener: HelioMediaSourceEventListener) =
        UrlMediaSourceBuildStrategy(url, factory, mainHandler, listener)
}
