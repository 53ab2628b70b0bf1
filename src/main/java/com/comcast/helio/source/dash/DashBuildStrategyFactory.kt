/*
 * Creates the strategies that turn a DASH URL into a MediaSource. Content sources come from one
 * DashMediaSource.Factory: when a patcher is set, its manifest requests go through a URI-resolving
 * data source; its load errors use CustomErrorHandlingPolicy; and HelioDashManifestParser parses
 * its manifests. A live pre-roll strategy puts an ad source, built by a DefaultMediaSourceFactory,
 * in front of that content source. Both factories use the same data source factory and, when one
 * is given, the DRM session manager provider.
 */
package com.comcast.helio.source.dash

import android.net.Uri
import android.os.Handler
import com.comcast.helio.ads.Ad
import com.comcast.helio.ads.Scte35Signal
import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.source.CustomErrorHandlingPolicy
import com.comcast.helio.source.HelioMediaSourceEventListener
import com.comcast.helio.source.UrlMediaSourceBuildStrategy
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource

/**
 * Builds DASH media sources: manifests go through the player settings' patcher (which may also
 * redirect their requests), SCTE-35 signals of the manifests go to onSignals.
 */
class DashBuildStrategyFactory(
    dataSourceFactory: DataSource.Factory,
    drmSessionManagerProvider: DrmSessionManagerProvider?,
    eventSubscriptionManager: EventSubscriptionManager,
    playerComponentFactory: PlayerComponentFactory,
    private val mainHandler: Handler,
    onSignals: ((Scte35Signal) -> Unit)? = null,
) {
    private val patcher = playerComponentFactory.playerSettings.patcher

    /**
     * Only manifest requests are resolved through the patcher; the chunk source below uses the
     * plain data source factory, so media segments are fetched from their own URIs.
     */
    private val manifestDataSourceFactory: DataSource.Factory =
        patcher?.let { p -> ResolvingDataSource.Factory(dataSourceFactory) { spec -> spec.withUri(p.resolve(spec.uri)) } }
            ?: dataSourceFactory

    /**
     * Built when the first strategy is created, because that creation reads this property. It is
     * then shared by every strategy, so all content sources get the same parser, policy and DRM
     * provider.
     */
    private val dashMediaSourceFactory by lazy {
        DashMediaSource.Factory(DefaultDashChunkSource.Factory(dataSourceFactory), manifestDataSourceFactory).apply {
            drmSessionManagerProvider?.let { setDrmSessionManagerProvider(it) }
            setLoadErrorHandlingPolicy(CustomErrorHandlingPolicy(playerComponentFactory, eventSubscriptionManager))
            setManifestParser(
                HelioDashManifestParser(
                    eventSubscriptionManager,
                    patcher,
                    playerComponentFactory.playerSettings.isHideEventStreams,
                    onSignals
                )
            )
        }
    }

    /**
     * Ads use a DefaultMediaSourceFactory, which picks the source type from the ad URL. They get
     * no patcher, no manifest parser of this class and no custom error policy.
     */
    private val adMediaSourceFactory by lazy {
        DefaultMediaSourceFactory(dataSourceFactory).apply {
            drmSessionManagerProvider?.let { setDrmSessionManagerProvider(it) }
        }
    }

    fun newUrlBuildStrategy(url: String, listener: HelioMediaSourceEventListener) =
        UrlMediaSourceBuildStrategy(url, dashMediaSourceFactory, mainHandler, listener)

    /** The pre-roll ad plays first; its media item is tagged with the break id. */
    fun newLivePrerollUrlBuildStrategy(url: String, listener: HelioMediaSourceEventListener, adBreakId: String, ad: Ad) =
        object : UrlMediaSourceBuildStrategy(url, dashMediaSourceFactory, mainHandler, listener) {
            override fun buildMediaSource(): MediaSource {
                // The tag puts the break and ad ids on the ad's media item, so they can be read
                // back from that item while it plays.
                val adItem = MediaItem.Builder().setUri(Uri.parse(ad.url)).setTag(LivePrerollTag(adBreakId, ad.id)).build()
                val adSource = adMediaSourceFactory.createMediaSource(adItem).also { it.addEventListener(mainHandler, listener) }
                // The ad comes first in the concatenation, so it plays before the live content;
                // the same listener is attached to both sources.
                return ConcatenatingMediaSource(adSource, super.buildMediaSource())
            }
        }

    /** Tag of the media item of a live pre-roll ad. */
    data class LivePrerollTag(val adBreakId: String, val adId: String)
}
