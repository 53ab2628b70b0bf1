/*
 * Builds the MediaSource.Factory for downloaded DASH media. Manifests and chunks both come through
 * the given cache data source factory, and load errors use CustomErrorHandlingPolicy with the
 * player's retry count. The parsed manifest is filtered to the downloaded stream keys, so only
 * those streams are offered.
 */
package com.comcast.helio.source.dash

import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.source.CustomErrorHandlingPolicy
import com.comcast.helio.source.offline.OfflineMedia
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.offline.FilteringManifestParser
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/** Downloaded DASH media, played from the download cache with only its downloaded streams. */
internal class DashOfflineMedia(
    private val playerComponentFactory: PlayerComponentFactory,
    cache: CacheDataSource.Factory,
    streamKeys: List<StreamKey>,
    playlistUrl: String,
    guid: String = ""
) : OfflineMedia(cache, streamKeys, playlistUrl, guid) {
    override fun factory(eventSubscriptionManager: EventSubscriptionManager): MediaSource.Factory =
        DashMediaSource.Factory(DefaultDashChunkSource.Factory(cache), cache).apply {
            setLoadErrorHandlingPolicy(CustomErrorHandlingPolicy(playerComponentFactory, eventSubscriptionManager))
            // The manifest parser here has no patcher, no signal handler and no event-stream
            // hiding; the filter then keeps only the streams listed in streamKeys.
            setManifestParser(FilteringManifestParser(HelioDashManifestParser(eventSubscriptionManager), streamKeys))
        }
}
