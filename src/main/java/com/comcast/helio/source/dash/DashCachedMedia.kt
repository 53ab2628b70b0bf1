/*
 * Builds a DASH media source factory whose manifest and media chunks are both loaded through a
 * cache data source. Load errors go through a custom policy tied to the player component factory
 * and event subscriptions. Parsed manifests are trimmed to the inherited stream keys.
 */
package com.comcast.helio.source.dash

import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.source.CustomErrorHandlingPolicy
import com.comcast.helio.source.cache.CachedMedia
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.offline.FilteringManifestParser
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

internal class DashCachedMedia(
    private val playerComponentFactory: PlayerComponentFactory,
    cache: CacheDataSource.Factory,
    streamKeys: List<StreamKey>,
    playlistUrl: String,
    guid: String = ""
) : CachedMedia(cache, streamKeys, playlistUrl, guid) {
    /**
     * Each call returns a new factory, so policy and parser are bound to the subscription manager
     * passed in that call.
     */
    override fun factory(eventSubscriptionManager: EventSubscriptionManager): MediaSource.Factory {
        // The cache factory is passed twice, as chunk upstream and as manifest loader, so no
        // request bypasses the cache.
        return DashMediaSource.Factory(DefaultDashChunkSource.Factory(cache), cache).apply {
            setLoadErrorHandlingPolicy(
                CustomErrorHandlingPolicy(playerComponentFactory, eventSubscriptionManager)
            )
            // The helio parser runs first; the wrapper then keeps only tracks named by the stream
            // keys.
            setManifestParser(
                FilteringManifestParser(
                    HelioDashManifestParser(eventSubscriptionManager),
                    streamKeys
                )
            )
        }
    }
}
