/*
 * Provides the Smooth Streaming variant of offline media. Its factory builds SsMediaSource
 * instances that read through the cache data source factory, report load errors through a custom
 * policy bound to the event subscription manager, and parse manifests filtered to the stored
 * stream keys.
 */
package com.comcast.helio.source.smoothstreaming

import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.source.CustomErrorHandlingPolicy
import com.comcast.helio.source.offline.OfflineMedia
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.offline.FilteringManifestParser
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import kotlin.collections.emptyList

internal class SsOfflineMedia(private val playerComponentFactory: PlayerComponentFactory, cache: CacheDataSource.Factory, streamKeys: List<StreamKey>, playlistUrl: String, guid: String = "") : OfflineMedia(cache, streamKeys, playlistUrl, guid) {
  
  override fun factory(eventSubscriptionManager: EventSubscriptionManager): MediaSource.Factory = SsMediaSource.Factory(cache).apply {
    setLoadErrorHandlingPolicy(CustomErrorHandlingPolicy(playerComponentFactory, eventSubscriptionManager))
    // The parsers nest from the inside out: SsManifestParser does the parsing,
    // HelioSsManifestParser wraps it with an empty list, and FilteringManifestParser trims the
    // result to the streams in streamKeys.
    setManifestParser(FilteringManifestParser(HelioSsManifestParser(SsManifestParser(), eventSubscriptionManager, emptyList()), streamKeys))
  }
}
