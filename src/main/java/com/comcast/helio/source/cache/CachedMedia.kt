/*
 * Base for media played from a cache. It carries the cache data source factory, the stream keys
 * that select streams, and the stream URL, and each subclass supplies the MediaSource.Factory used
 * to build it.
 */
package com.comcast.helio.source.cache

import com.comcast.helio.player.media.Media
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

abstract class CachedMedia(
    internal val cache: CacheDataSource.Factory,
    internal val streamKeys: List<StreamKey>,
    internal val streamUrl: String,
    override val guid: String
) : Media {
    /**
     * The media string seen by the player is the stream URL itself.
     */
    override val media: String = streamUrl

    /**
     * Called on each newUriBuildStrategy call. The factory it returns may then have a DRM provider
     * set on it.
     */
    internal abstract fun factory(eventSubscriptionManager: EventSubscriptionManager): MediaSource.Factory
}
