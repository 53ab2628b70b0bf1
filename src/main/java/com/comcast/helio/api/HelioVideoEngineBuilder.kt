/*
 * Builds a complete playback engine from the stored settings. Each call to build makes a new event
 * manager, network stack, ExoPlayer, media source and player. The stored subscriptions are copied
 * into that event manager before any component that reports events is created. When an
 * alternate-content provider supports a strategy, the content source is wrapped in an ads source.
 * The player then becomes an ad-insertion player or a plain adapter, depending on whether views
 * are given. Live pre-roll data can replace a DASH media with a pre-roll variant before the source
 * is resolved.
 */
package com.comcast.helio.api

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.comcast.helio.ads.AlternateContentStrategy
import com.comcast.helio.ads.AsyncAltContentProvider
import com.comcast.helio.ads.SignalSubscriptionManager
import com.comcast.helio.ads.insert.HelioAdsLoader
import com.comcast.helio.ads.livepreroll.HelioLivePrerollSetUpData
import com.comcast.helio.api.player.DefaultPlayerComponentFactory
import com.comcast.helio.api.player.PlayerComponentFactory
import com.comcast.helio.api.player.PlayerSettings
import com.comcast.helio.drm.DrmConfig
import com.comcast.helio.drm.HelioDrmSessionManagerProvider
import com.comcast.helio.performance.PerformanceMetricsCollector
import com.comcast.helio.player.HelioAnalyticsListener
import com.comcast.helio.player.InsertionDaiPlayer
import com.comcast.helio.player.PlayerPlaybackController
import com.comcast.helio.player.SimplePlayer
import com.comcast.helio.player.SimplePlayerAdapter
import com.comcast.helio.player.media.Media
import com.comcast.helio.source.HelioMediaSourceEventListener
import com.comcast.helio.source.MediaSourceResolver
import com.comcast.helio.source.cache.CachedBuildStrategyFactory
import com.comcast.helio.source.dash.DashBuildStrategyFactory
import com.comcast.helio.source.dash.DashUrlMedia
import com.comcast.helio.source.dash.LivePrerollDashUrlMedia
import com.comcast.helio.source.hls.HlsBuildStrategyFactory
import com.comcast.helio.source.offline.OfflineBuildStrategyFactory
import com.comcast.helio.source.progressive.ProgressiveBuildStrategyFactory
import com.comcast.helio.source.smoothstreaming.SsBuildStrategyFactory
import com.comcast.helio.subscription.DefaultEventSubscriptionManager
import com.comcast.helio.subscription.Event
import com.comcast.helio.subscription.NetworkTransferListener
import com.comcast.helio.track.TrackWrapper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec

/**
 * Configures and builds [HelioVideoEngine]s. Subscriptions and settings are kept, so every engine
 * built (again after a release, for a retry on another CDN) gets the same ones.
 */
class HelioVideoEngineBuilder {
    /**
     * Kept across builds and replayed into each new DefaultEventSubscriptionManager in the order
     * added. Adding the same type twice keeps both entries.
     */
    private val subscriptions = mutableListOf<Pair<Class<out Event>, (Event) -> Unit>>()
    /**
     * Created once per builder and not per build, so every engine built from this builder hands
     * its SCTE-35 signals to this same instance.
     */
    val signalSubscriptionManager = SignalSubscriptionManager()
    private var playerComponentFactory: PlayerComponentFactory? = null
    private var drmConfig: DrmConfig? = null
    private var shouldAutoPlay = true
    /**
     * Start position passed to SimplePlayer; 0 unless set.
     */
    private var resumePositionMs = 0L
    private var asyncAltContentProvider: AsyncAltContentProvider? = null
    private var helioLivePrerollSetUpData: HelioLivePrerollSetUpData? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : Event> addEventSubscription(eventType: Class<T>, subscription: (T) -> Unit): HelioVideoEngineBuilder = apply {
        // The cast is unchecked. The lambda keeps its real parameter type at runtime, so calling
        // it with an Event of another class would throw ClassCastException when the lambda runs.
        subscriptions += eventType to (subscription as (Event) -> Unit)
    }

    fun setPlayerComponentFactory(playerComponentFactory: PlayerComponentFactory?) = apply { this.playerComponentFactory = playerComponentFactory }

    fun setDrmConfig(drmConfig: DrmConfig?) = apply { this.drmConfig = drmConfig }

    fun setShouldAutoPlay(shouldAutoPlay: Boolean) = apply { this.shouldAutoPlay = shouldAutoPlay }

    fun setResumePositionMs(resumePositionMs: Long) = apply { this.resumePositionMs = resumePositionMs }

    fun setAsyncAltContentProvider(asyncAltContentProvider: AsyncAltContentProvider) = apply {
        this.asyncAltContentProvider = asyncAltContentProvider
    }

    fun setHelioLivePrerollSetUpData(helioLivePrerollSetUpData: HelioLivePrerollSetUpData?) = apply {
        this.helioLivePrerollSetUpData = helioLivePrerollSetUpData
    }

    /**
     * The order matters: the bandwidth meter feeds the transfer listener, which feeds the data
     * source factory. The track selector and the load control both need the event manager. Only a
     * null playerComponentFactory falls back to a default factory with default PlayerSettings.
     */
    fun build(context: Context, media: Media, videoViewProvider: HelioVideoViewProvider?): HelioVideoEngine {
        val factory = playerComponentFactory ?: DefaultPlayerComponentFactory(PlayerSettings())
        // Signals may arrive on any thread from the DASH strategy, so onSignals posts each one to
        // this main-looper handler. signalSubscriptionManager is then called only on the main
        // thread.
        val mainHandler = Handler(Looper.getMainLooper())
        val eventSubscriptionManager = DefaultEventSubscriptionManager().apply {
            subscriptions.forEach { (type, subscription) -> addEventSubscription(type, subscription) }
        }
        val bandwidthMeter = factory.createBandwidthMeter(context)
        // The same listener is given to the HTTP factory and, as the bandwidth meter, to
        // ExoPlayer. Transfers are therefore measured by bandwidthMeter while events go to this
        // engine's manager.
        val transferListener = NetworkTransferListener(bandwidthMeter, eventSubscriptionManager)
        val dataSourceFactory = factory.createHttpDataSourceFactory(transferListener)
        val trackSelector = factory.createTrackSelector(context, bandwidthMeter, eventSubscriptionManager)
        val exoPlayer = ExoPlayer.Builder(context, factory.createRenderersFactory(context))
            .setTrackSelector(trackSelector)
            .setLoadControl(factory.createLoadControl(eventSubscriptionManager))
            .setBandwidthMeter(transferListener)
            .build()
        // Without a DrmConfig every strategy gets a null provider, and the ads source's factory
        // gets none either.
        val drmProvider = drmConfig?.let { HelioDrmSessionManagerProvider(it, dataSourceFactory) }
        val onSignals: (com.comcast.helio.ads.Scte35Signal) -> Unit = { signal ->
            mainHandler.post { signalSubscriptionManager.handleSignal(signal) }
        }
        val resolver = MediaSourceResolver(
            HelioMediaSourceEventListener(eventSubscriptionManager),
            DashBuildStrategyFactory(dataSourceFactory, drmProvider, eventSubscriptionManager, factory, mainHandler, onSignals),
            HlsBuildStrategyFactory(dataSourceFactory, drmProvider, eventSubscriptionManager, factory, mainHandler),
            OfflineBuildStrategyFactory(eventSubscriptionManager, drmProvider, mainHandler),
            CachedBuildStrategyFactory(eventSubscriptionManager, drmProvider, mainHandler),
            ProgressiveBuildStrategyFactory(dataSourceFactory, drmProvider, eventSubscriptionManager, factory, mainHandler),
            SsBuildStrategyFactory(dataSourceFactory, drmProvider, eventSubscriptionManager, factory, mainHandler),
        )
        // Live pre-roll substitution happens before resolving, so the resolver sees the pre-roll
        // media type.
        val contentSource = resolver.resolve(withLivePreroll(media))

        // A provider whose strategy is NONE counts as no provider: no ads loader is made and the
        // content source is played directly.
        val adsProvider = asyncAltContentProvider?.takeIf { it.getSupportedType() != AlternateContentStrategy.NONE }
        val adsLoader = adsProvider?.let { HelioAdsLoader(it, eventSubscriptionManager) }
        val mediaSource: MediaSource = adsLoader?.let { loader ->
            loader.setPlayer(exoPlayer)
            // Ads draw into the subtitle container. With no view provider the lambda returns null.
            val adViewProvider = AdViewProvider { videoViewProvider?.provideSubtitleViewContainer() }
            AdsMediaSource(
                contentSource,
                DataSpec(Uri.parse(media.media.toString())),
                media.guid.ifEmpty { media.media.toString() },
                DefaultMediaSourceFactory(dataSourceFactory).apply { drmProvider?.let { setDrmSessionManagerProvider(it) } },
                loader,
                adViewProvider
            )
        } ?: contentSource

        val trackWrapper = TrackWrapper(trackSelector)
        val performanceMetricsCollector = PerformanceMetricsCollector()
        exoPlayer.addAnalyticsListener(HelioAnalyticsListener(exoPlayer, trackWrapper, eventSubscriptionManager, performanceMetricsCollector))
        val simplePlayer = SimplePlayer(
            exoPlayer,
            mediaSource,
            videoViewProvider?.provideSubtitleViewContainer(),
            resumePositionMs,
            shouldAutoPlay,
            eventSubscriptionManager
        )
        // The ad-insertion player needs both the loader and the views. With a loader but no view
        // provider, the ads source still plays through the plain adapter. In that case the video
        // view is null.
        val player = if (adsLoader != null && videoViewProvider != null) {
            InsertionDaiPlayer(videoViewProvider, simplePlayer, adsLoader)
        } else {
            simplePlayer.videoView = videoViewProvider?.provideMainContentView()
            SimplePlayerAdapter(simplePlayer)
        }
        val controller = PlayerPlaybackController(player)
        // One controller instance is passed for two constructor roles, so both share its state.
        return HelioVideoEngineInternal(player, trackWrapper, controller, controller, eventSubscriptionManager, performanceMetricsCollector)
    }

    /** A DASH stream with live pre-roll set-up data starts with the first ad not yet errored. */
    private fun withLivePreroll(media: Media): Media {
        // No set-up data leaves any media unchanged.
        val setUp = helioLivePrerollSetUpData ?: return media
        // Media that is already a pre-roll variant, or not DASH, is returned as it is.
        if (media !is DashUrlMedia || media is LivePrerollDashUrlMedia) return media
        val errored = setUp.helioErroredAdData
        val adBreak = setUp.helioAdBreaks.firstOrNull() ?: return media
        // With errored data for this break, playing starts after the errored ad. For ads [a1, a2,
        // a3] and errored adId a2, dropWhile gives [a2, a3], and drop(1) gives [a3]. An adId not
        // in the break empties the list. Errored data for another break keeps all ads.
        val ads = errored?.takeIf { it.adBreakId == adBreak.id }
            ?.let { e -> adBreak.ads.dropWhile { it.id != e.adId }.drop(1) } ?: adBreak.ads
        // An empty ad list or an empty first break plays the plain media.
        val ad = ads.firstOrNull() ?: return media
        return LivePrerollDashUrlMedia(media.media, adBreak.id, ad, media.guid)
    }
}
