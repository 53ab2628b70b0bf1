package com.comcast.helio.source.offline

import com.comcast.helio.player.media.Media
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * Represents a specific offline-storage-capable variant of a given stream.
 * DRM is created separately from this class and passed to the factory.
 *
 * @property playlistUrl the URL to the playlist which contains this particular stream variant
 * @property cache the cache to use for this source.
 * @property streamKeys the track information for this particular variant of the stream
 */
abstract class OfflineMedia(internal val cache: CacheDataSource.Factory, internal val streamKeys: List<StreamKey>, internal val playlistUrl: String, override val guid: String) : Media {
  /**
   * The playlist URL also serves as the media identifier exposed through Media.
   */
  override val media = playlistUrl

  /**
   * Called once per build strategy; the caller may set a DRM session manager provider on the
   * returned factory afterward.
   */
  internal abstract fun factory(eventSubscriptionManager: EventSubscriptionManager): MediaSource.Factory
}
