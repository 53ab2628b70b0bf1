/*
 * Each factory call builds a new SsMediaSource.Factory that reads through the cache data source
 * factory and reports to the given manager. It chains two parsers: the inner one times the parse
 * and excludes no language. The outer FilteringManifestParser then cuts the manifest down to
 * streamKeys, so only the prefetched streams are offered.
 */
package com.comcast.helio.source.smoothstreaming

import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.source.CustomErrorHandlingPolicy
import com.comcast.helio.source.cache.CachedMedia
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.offline.FilteringManifestParser
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/** Prefetched SmoothStreaming media, played from the prefetch cache with only its cached streams. */
internal class SsCachedMedia(
    private val playerComponentFactory: PlayerComponentFactory,
    cache: CacheDataSource.Factory,
    streamKeys: List<StreamKey>,
    playlistUrl: String,
    guid: String = ""
) : CachedMedia(cache, streamKeys, playlistUrl, guid) {
    override fun factory(eventSubscriptionManager: EventSubscriptionManager): MediaSource.Factory =
        SsMediaSource.Factory(cache).apply {
            // Load errors go through the same policy as streamed SmoothStreaming media.
            setLoadErrorHandlingPolicy(CustomErrorHandlingPolicy(playerComponentFactory, eventSubscriptionManager))
            // The inner parser's empty exclusion list makes it return the manifest unchanged, so
            // streamKeys alone decide which streams remain.
            setManifestParser(
                FilteringManifestParser(
                    HelioSsManifestParser(SsManifestParser(), eventSubscriptionManager, emptyList()),
                    streamKeys
                )
            )
        }
}
