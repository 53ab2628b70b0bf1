/*
 * Hands out HLS build strategies that share one HLS media source factory reading over HTTP. That
 * factory is created lazily from the constructor arguments the first time a strategy is requested.
 * Each strategy gets the playlist URL, the shared factory, the main handler and its own listener.
 */
package com.comcast.helio.source.hls

import android.os.Handler
import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.source.CustomErrorHandlingPolicy
import com.comcast.helio.source.HelioMediaSourceEventListener
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.HttpDataSource

internal class HlsBuildStrategyFactory(
    httpDataSourceFactory: HttpDataSource.Factory,
    drmSessionManagerProvider: DrmSessionManagerProvider?,
    eventSubscriptionManager: EventSubscriptionManager,
    private val playerComponentFactory: PlayerComponentFactory,
    private val mainHandler: Handler
) {
    /**
     * Built once on first access, so every strategy shares this factory with its error policy and
     * parser.
     */
    private val hlsMediaSourceFactory by lazy {
        HlsMediaSource.Factory(DefaultHlsDataSourceFactory(httpDataSourceFactory)).apply {
            // When the provider is null, the factory keeps its default DRM handling.
            drmSessionManagerProvider?.run { setDrmSessionManagerProvider(this) }
            setLoadErrorHandlingPolicy(
                CustomErrorHandlingPolicy(playerComponentFactory, eventSubscriptionManager)
            )
            // Playlist parsing goes through the helio parser factory so its events reach the
            // subscription manager.
            setPlaylistParserFactory(HlsPlaylistParserFactory(eventSubscriptionManager))
        }
    }

    /**
     * The strategy is returned without building a media source; the handler and listener are
     * passed on for its events.
     */
    fun newUriBuildStrategy(
        playlistUrl: String,
        listener: HelioMediaSourceEventListener
    ) = HlsUrlMediaSourceBuildStrategy(
        playlistUrl, hlsMediaSourceFactory, mainHandler, listener
    )
}
