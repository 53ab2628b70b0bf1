/*
 * Turns a player Media description into an ExoPlayer MediaSource by matching its concrete type and
 * passing it to the matching build-strategy factory. Each factory returns a strategy tied to the
 * one shared event listener, and that strategy's buildMediaSource produces the result. Offline
 * variants of HLS, DASH and Smooth Streaming share a single offline path, and their cached
 * variants share a single cached path.
 */
package com.comcast.helio.source

import com.comcast.helio.player.media.Media
import com.comcast.helio.source.cache.CachedBuildStrategyFactory
import com.comcast.helio.source.cache.CachedMedia
import com.comcast.helio.source.dash.DashBuildStrategyFactory
import com.comcast.helio.source.dash.DashCachedMedia
import com.comcast.helio.source.dash.DashManifestMedia
import com.comcast.helio.source.dash.DashOfflineMedia
import com.comcast.helio.source.dash.DashUrlMedia
import com.comcast.helio.source.dash.LivePrerollDashUrlMedia
import com.comcast.helio.source.hls.HlsBuildStrategyFactory
import com.comcast.helio.source.hls.HlsCachedMedia
import com.comcast.helio.source.hls.HlsOfflineMedia
import com.comcast.helio.source.hls.HlsUrlMedia
import com.comcast.helio.source.offline.OfflineBuildStrategyFactory
import com.comcast.helio.source.offline.OfflineMedia
import com.comcast.helio.source.progressive.ProgressiveBuildStrategyFactory
import com.comcast.helio.source.progressive.ProgressiveUrlMedia
import com.comcast.helio.source.smoothstreaming.SsBuildStrategyFactory
import com.comcast.helio.source.smoothstreaming.SsCachedMedia
import com.comcast.helio.source.smoothstreaming.SsOfflineMedia
import com.comcast.helio.source.smoothstreaming.SsUrlMedia
import com.google.android.exoplayer2.source.MediaSource

/**
 * Holds one factory per delivery kind plus the single listener that every built source reports to.
 * It keeps no other state, so resolve can be called any number of times.
 */
internal class MediaSourceResolver(
    private val mediaSourceEventListener: HelioMediaSourceEventListener,
    private val dashBuildStrategyFactory: DashBuildStrategyFactory,
    private val hlsBuildStrategyFactory: HlsBuildStrategyFactory,
    private val offlineBuildStrategyFactory: OfflineBuildStrategyFactory,
    private val cachedBuildStrategyFactory: CachedBuildStrategyFactory,
    private val progressiveBuildStrategyFactory: ProgressiveBuildStrategyFactory,
    private val ssBuildStrategyFactory: SsBuildStrategyFactory,
) {
    /**
     * Each create lambda below takes the same two steps: it asks a factory for a strategy built
     * from the media string and the shared listener, then calls buildMediaSource on that strategy.
     */
    private val createHlsMediaSource = { media: HlsUrlMedia ->
        hlsBuildStrategyFactory.newUriBuildStrategy(media.media, mediaSourceEventListener)
            .buildMediaSource()
    }

    private val createDashUrlMediaSource = { media: DashUrlMedia ->
        dashBuildStrategyFactory.newUrlBuildStrategy(media.media, mediaSourceEventListener)
            .buildMediaSource()
    }

    /**
     * The live-preroll strategy also receives the ad break id and the ad, along with the URL and
     * the listener.
     */
    private val createLivePrerollDashUrlMediaSource = { media: LivePrerollDashUrlMedia ->
        dashBuildStrategyFactory.newLivePrerollUrlBuildStrategy(
            media.media,
            mediaSourceEventListener,
            media.adBreakId,
            media.ad
        ).buildMediaSource()
    }

    // Manifest media cannot be built into a source; invoking this always throws.
    private val createDashManifestMediaSource = { _: DashManifestMedia -> throw NullPointerException() }

    /**
     * Offline and cached media are passed as whole objects rather than just their media string,
     * because the cached factory reads both the stream URL and the media's own source factory.
     */
    private val createOfflineMediaSource = { media: OfflineMedia ->
        offlineBuildStrategyFactory.newUriBuildStrategy(media, mediaSourceEventListener).buildMediaSource()
    }

    private val createCachedMediaSource = { media: CachedMedia ->
        cachedBuildStrategyFactory.newUriBuildStrategy(media, mediaSourceEventListener).buildMediaSource()
    }

    private val createProgressiveMediaSource = { media: ProgressiveUrlMedia ->
        progressiveBuildStrategyFactory.newUrlBuildStrategy(
            media.media,
            mediaSourceEventListener
        ).buildMediaSource()
    }

    private val createSmoothStreamingMediaSource = { media: SsUrlMedia ->
        ssBuildStrategyFactory.newUrlBuildStrategy(media.media, mediaSourceEventListener).buildMediaSource()
    }

    /**
     * Branches are tested from top to bottom and the first match wins. LivePrerollDashUrlMedia is
     * tested before DashUrlMedia, so a value that is both goes to the ad-aware strategy. Any type
     * not listed here, including DashManifestMedia, ends in IllegalArgumentException.
     */
    fun resolve(media: Media): MediaSource = when {
        media is HlsUrlMedia -> createHlsMediaSource(media)
        media is LivePrerollDashUrlMedia -> createLivePrerollDashUrlMediaSource(media)
        media is DashUrlMedia -> createDashUrlMediaSource(media)
        media is ProgressiveUrlMedia -> createProgressiveMediaSource(media)
        media is SsUrlMedia -> createSmoothStreamingMediaSource(media)
        // Three format-specific offline types are cast to OfflineMedia and built through one
        // shared path. The cached branch below does the same with CachedMedia.
        media is HlsOfflineMedia || media is DashOfflineMedia || media is SsOfflineMedia -> createOfflineMediaSource(media as OfflineMedia)
        media is HlsCachedMedia || media is DashCachedMedia || media is SsCachedMedia -> createCachedMediaSource(media as CachedMedia)
        else -> throw IllegalArgumentException("Media type not supported")
    }
}
