/*
 * Builds an HLS media source factory that loads playlists and segments through a cache data
 * source. Errors go through a custom policy and parsing through the helio parser factory. Unlike
 * DASH, track filtering happens in the parser factory, which receives the stream keys.
 */
package com.comcast.helio.source.hls

import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.source.CustomErrorHandlingPolicy
import com.comcast.helio.source.cache.CachedMedia
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

internal class HlsCachedMedia(
    private val playerComponentFactory: PlayerComponentFactory,
    cache: CacheDataSource.Factory,
    streamKeys: List<StreamKey>,
    playlistUrl: String,
    guid: String = ""
) : CachedMedia(cache, streamKeys, playlistUrl, guid) {
    /**
     * A fresh factory is built per call; no DRM provider is set, so the factory default applies.
     */
    override fun factory(eventSubscriptionManager: EventSubscriptionManager): MediaSource.Factory =
        HlsMediaSource.Factory(DefaultHlsDataSourceFactory(cache)).apply {
            setLoadErrorHandlingPolicy(CustomErrorHandlingPolicy(playerComponentFactory, eventSubscriptionManager))
            // Passing streamKeys here limits parsed playlists to the selected renditions.
            setPlaylistParserFactory(HlsPlaylistParserFactory(eventSubscriptionManager, streamKeys))
        }
}
