/*
 * Builds an HLS media source factory for offline media, read through a cache data source. Load
 * errors go through a custom policy; playlist parsing goes through the helio parser factory, which
 * is given the stream keys. The setup matches the cached HLS media; only the base class differs.
 */
package com.comcast.helio.source.hls

import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.source.CustomErrorHandlingPolicy
import com.comcast.helio.source.offline.OfflineMedia
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

internal class HlsOfflineMedia(
    private val playerComponentFactory: PlayerComponentFactory,
    cache: CacheDataSource.Factory,
    streamKeys: List<StreamKey>,
    playlistUrl: String,
    guid: String = ""
) : OfflineMedia(cache, streamKeys, playlistUrl, guid) {
    /**
     * Each call creates a new factory tied to the given subscription manager.
     */
    override fun factory(eventSubscriptionManager: EventSubscriptionManager): MediaSource.Factory =
        HlsMediaSource.Factory(DefaultHlsDataSourceFactory(cache)).apply {
            setLoadErrorHandlingPolicy(CustomErrorHandlingPolicy(playerComponentFactory, eventSubscriptionManager))
            // Stream keys restrict parsed playlists to the renditions that were stored.
            setPlaylistParserFactory(HlsPlaylistParserFactory(eventSubscriptionManager, streamKeys))
        }
}
