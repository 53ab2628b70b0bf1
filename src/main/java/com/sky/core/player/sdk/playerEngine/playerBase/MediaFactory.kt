/*
 * Keeps per-playout state between calls: the transport, the URL transformer and a queue of
 * fallback CDNs. fromPlayoutResponse or fromPrefetchCache must run first, because each one resets
 * that state. After that, getMediaFromAvailableCdn takes one CDN per call and builds URL media
 * with the remembered transport and transformer. Offline media reads through the first cache
 * factory and cached media through the second.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.player.media.Media
import com.comcast.helio.source.dash.DashCachedMedia
import com.comcast.helio.source.dash.DashOfflineMedia
import com.comcast.helio.source.dash.DashUrlMedia
import com.comcast.helio.source.hls.HlsCachedMedia
import com.comcast.helio.source.hls.HlsOfflineMedia
import com.comcast.helio.source.hls.HlsUrlMedia
import com.comcast.helio.source.smoothstreaming.SsCachedMedia
import com.comcast.helio.source.smoothstreaming.SsOfflineMedia
import com.comcast.helio.source.smoothstreaming.SsUrlMedia
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse

/**
 * Builds the engine's media for a playout: streamed from the first CDN (the session's stream URL)
 * and, after a failure, from the next CDN of the asset; read from the download cache for
 * downloads; or read from the prefetch cache when the start was prefetched.
 */
internal class MediaFactory(
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    private val cacheDataSourceFactoryForAlt: CacheDataSource.Factory,
) {
    /**
     * Holds the endpoints still to try, in the asset's order, without the one whose URL matches
     * the stream URL.
     */
    private val untriedCdns = ArrayDeque<OVP.Cdn>()
    private var transport: OVP.Transport? = null
    /**
     * Stays the identity until a playout sets it, and receives a URL plus a CDN name that may be
     * null.
     */
    private var urlTransformer: (String, String?) -> String = { url, _ -> url }

    fun fromPlayoutResponse(
        playerComponentFactory: PlayerComponentFactory?,
        playoutResponse: PlayoutResponse,
        urlTransformer: (String, String?) -> String,
    ): Media {
        this.urlTransformer = urlTransformer
        transport = playoutResponse.transport()
        val streamUrl = playoutResponse.session.streamUrl
        untriedCdns.clear()
        // Filters by URL, so the endpoint that served the stream URL is not retried. For example,
        // endpoints A, B and C with stream URL B leave A and then C.
        untriedCdns.addAll(playoutResponse.asset?.endpoints.orEmpty().filter { it.url != streamUrl })
        // Downloads read only from the cache, but the CDN queue above is still filled for them.
        if (playoutResponse.assetType == PlaybackType.Download) {
            val factory = requireNotNull(playerComponentFactory) { "No player component factory for offline media" }
            return when (transport) {
                OVP.Transport.HLS -> HlsOfflineMedia(factory, cacheDataSourceFactory, emptyList(), streamUrl)
                OVP.Transport.HSS -> SsOfflineMedia(factory, cacheDataSourceFactory, emptyList(), streamUrl)
                else -> DashOfflineMedia(factory, cacheDataSourceFactory, emptyList(), streamUrl)
            }
        }
        // Pairs the stream URL with the first endpoint's name, whether or not that endpoint's URL
        // is the stream URL.
        return urlMedia(urlTransformer(streamUrl, playoutResponse.asset?.endpoints?.firstOrNull()?.name))
    }

    fun fromPrefetchCache(
        playerComponentFactory: PlayerComponentFactory?,
        playoutResponse: PlayoutResponse,
        contentUrl: String,
    ): Media {
        val factory = requireNotNull(playerComponentFactory) { "No player component factory for cached media" }
        transport = playoutResponse.transport()
        // Cached media has no CDN fallback: the queue is emptied, so hasAvailableCdns returns
        // false afterwards.
        untriedCdns.clear()
        return when (transport) {
            // contentUrl is used as given, without going through the URL transformer.
            OVP.Transport.HLS -> HlsCachedMedia(factory, cacheDataSourceFactoryForAlt, emptyList(), contentUrl)
            OVP.Transport.HSS -> SsCachedMedia(factory, cacheDataSourceFactoryForAlt, emptyList(), contentUrl)
            else -> DashCachedMedia(factory, cacheDataSourceFactoryForAlt, emptyList(), contentUrl)
        }
    }

    fun hasAvailableCdns(): Boolean = untriedCdns.isNotEmpty()

    /** The next CDN not tried yet and the media streamed from it; null once none is left. */
    fun getMediaFromAvailableCdn(playerComponentFactory: PlayerComponentFactory?): Pair<OVP.Cdn, Media>? {
        // Removes the CDN before building its media, so the next call moves on to the following
        // CDN.
        val cdn = untriedCdns.removeFirstOrNull() ?: return null
        return cdn to urlMedia(urlTransformer(cdn.url, cdn.name))
    }

    /**
     * Any transport other than HLS or HSS, including null before a playout has been set, builds
     * DASH media.
     */
    private fun urlMedia(url: String): Media = when (transport) {
        OVP.Transport.HLS -> HlsUrlMedia(url)
        OVP.Transport.HSS -> SsUrlMedia(url)
        else -> DashUrlMedia(url)
    }

    /**
     * The asset's format name is used when it exactly matches an enum name. Otherwise the
     * transport is derived from the stream URL and protection type, and valueOf throws if that
     * result is not an OVP.Transport name.
     */
    private fun PlayoutResponse.transport(): OVP.Transport =
        asset?.format?.transport?.let { name -> OVP.Transport.values().firstOrNull { it.name == name } }
            ?: OVP.Capabilities.fromManifestUrl(session.streamUrl, protection.type).transport.let { OVP.Transport.valueOf(it) }
}
