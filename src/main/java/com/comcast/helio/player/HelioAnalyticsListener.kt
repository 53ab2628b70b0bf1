/*
 * Receives ExoPlayer's analytics callbacks and forwards them as engine events to the subscription
 * manager, mostly one to one. Playback state and play-when-ready changes share one routine that
 * remembers the last state, tells the metrics collector of readiness and emits play-started once.
 * A timeline change also reports the duration and, once per DASH manifest, the first thumbnail
 * tile set found. Seeks, manifest loads, bitrate and frame rate are picked out of the broader load
 * and discontinuity callbacks, and track changes update the track wrapper before their event goes
 * out.
 */
package com.comcast.helio.player

import com.comcast.helio.performance.PerformanceMetricsCollector
import com.comcast.helio.subscription.BitrateChangedEvent
import com.comcast.helio.subscription.BufferingEvent
import com.comcast.helio.subscription.DrmInfoEvent
import com.comcast.helio.subscription.DroppedFramesEvent
import com.comcast.helio.subscription.DurationChangedEvent
import com.comcast.helio.subscription.EstimatedBandwidthChangedEvent
import com.comcast.helio.subscription.EventSubscriptionManager
import com.comcast.helio.subscription.HelioEventTime
import com.comcast.helio.subscription.LoadCanceledEvent
import com.comcast.helio.subscription.LoadErrorEvent
import com.comcast.helio.subscription.LoadingChangedEvent
import com.comcast.helio.subscription.LoadingCompletedEvent
import com.comcast.helio.subscription.ManifestDownloadEvent
import com.comcast.helio.subscription.MetaDataEvent
import com.comcast.helio.subscription.OtherPlaybackException
import com.comcast.helio.subscription.PlayStartedEvent
import com.comcast.helio.subscription.PlayStateChangedEvent
import com.comcast.helio.subscription.PlaybackSpeedChangedEvent
import com.comcast.helio.subscription.PlayerErrorEvent
import com.comcast.helio.subscription.PlayerState
import com.comcast.helio.subscription.PositionDiscontinuityEvent
import com.comcast.helio.subscription.SeekEvent
import com.comcast.helio.subscription.SurfaceSizeChangedEvent
import com.comcast.helio.subscription.ThumbnailDataEvent
import com.comcast.helio.subscription.TimelineChangedEvent
import com.comcast.helio.subscription.TracksChangedEvent
import com.comcast.helio.subscription.VideoFramesPerSecondChangedEvent
import com.comcast.helio.subscription.VideoSizeChangedEvent
import com.comcast.helio.subscription.VolumeChangedEvent
import com.comcast.helio.track.TrackWrapper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Representation
import com.google.android.exoplayer2.video.VideoSize
import java.io.IOException

/** Turns what ExoPlayer reports into the engine's events. */
internal class HelioAnalyticsListener(
    private val exoPlayer: ExoPlayer,
    private val trackWrapper: TrackWrapper,
    private val eventSubscriptionManager: EventSubscriptionManager,
    private val performanceMetricsCollector: PerformanceMetricsCollector,
) : AnalyticsListener {

    /**
     * The state of the previous report, sent as the old state with each change; IDLE before the
     * first report.
     */
    private var lastState = PlayerState.IDLE
    /**
     * Never reset, so play-started fires at most once per listener instance.
     */
    private var playStarted = false
    /**
     * The manifest last scanned for thumbnails, compared by identity.
     */
    private var thumbnailManifest: DashManifest? = null

    /**
     * Every event of this listener reaches the subscription manager through here.
     */
    private fun emit(event: com.comcast.helio.subscription.Event) = eventSubscriptionManager.handleEvent(event)

    private fun AnalyticsListener.EventTime.helio() = HelioEventTime.from(this)

    /**
     * Both callbacks read the other value from the player, so each report pairs the changed value
     * with the current one.
     */
    private fun reportState(eventTime: AnalyticsListener.EventTime, playbackState: Int, playWhenReady: Boolean) {
        val newState = PlayerState.fromExoState(playbackState)
        emit(PlayStateChangedEvent(eventTime.helio(), playWhenReady, newState, lastState))
        emit(BufferingEvent(eventTime.helio(), newState == PlayerState.BUFFERING, playWhenReady, playbackState))
        // The collector is told on every READY and keeps only the first. Play started needs READY
        // and playWhenReady together, whichever comes last: READY with playWhenReady false emits
        // nothing, and a later playWhenReady true while still READY emits it.
        if (newState == PlayerState.READY) {
            performanceMetricsCollector.onReady()
            if (playWhenReady && !playStarted) {
                playStarted = true
                emit(PlayStartedEvent(eventTime.helio()))
            }
        }
        // Updated only after the events, so they carry the state before this report.
        lastState = newState
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) =
        reportState(eventTime, state, exoPlayer.playWhenReady)

    override fun onPlayWhenReadyChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, reason: Int) =
        reportState(eventTime, exoPlayer.playbackState, playWhenReady)

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        emit(TimelineChangedEvent(eventTime.helio(), reason))
        // An unknown duration (TIME_UNSET) sends no duration event.
        exoPlayer.duration.takeIf { it != C.TIME_UNSET }?.let { emit(DurationChangedEvent(it)) }
        reportThumbnails()
    }

    /** The first thumbnail tiles (DASH image adaptation set) of each manifest. */
    private fun reportThumbnails() {
        // Non-DASH content and an already scanned manifest stop here, so a timeline change with
        // the same manifest object does not resend thumbnails.
        val manifest = exoPlayer.currentManifest as? DashManifest ?: return
        if (manifest === thumbnailManifest) return
        thumbnailManifest = manifest
        for (periodIndex in 0 until manifest.periodCount) {
            // Only image adaptation sets count; an essential property whose scheme contains
            // thumbnail_tile gives the tile counts, e.g. "10x20" splits into [10, 20], passed in
            // that order.
            manifest.getPeriod(periodIndex).adaptationSets.filter { it.type == C.TRACK_TYPE_IMAGE }.forEach { set ->
                val tiles = set.essentialProperties.firstOrNull { it.schemeIdUri?.contains("thumbnail_tile") == true }?.value
                    ?.split("x")?.mapNotNull { it.trim().toIntOrNull() }
                val representation = set.representations.firstOrNull() as? Representation.MultiSegmentRepresentation
                // A set whose first representation is not multi-segment, or whose value does not
                // give exactly two integers, is skipped and the scan goes on.
                if (representation != null && tiles?.size == 2) {
                    val format = representation.format
                    emit(ThumbnailDataEvent(representation, format.width, format.height, format.bitrate, tiles[0], tiles[1]))
                    // Stops at the first match, so at most one thumbnail event per manifest.
                    return
                }
            }
        }
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        emit(PositionDiscontinuityEvent(eventTime.helio(), reason))
        // A seek also emits a processed seek event, after the discontinuity event.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) emit(SeekEvent(SeekEvent.State.PROCESSED, eventTime.helio()))
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        // Every player error is wrapped as OtherPlaybackException.
        emit(PlayerErrorEvent(eventTime.helio(), OtherPlaybackException(error)))
    }

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        // The wrapper is updated before the event is sent.
        trackWrapper.onTracksChanged(tracks)
        // The event takes a TrackGroupArray, rebuilt here from each group's media track group.
        val groups = TrackGroupArray(*tracks.groups.map { it.mediaTrackGroup }.toTypedArray())
        emit(TracksChangedEvent(eventTime.helio(), groups, exoPlayer.currentTrackSelections))
    }

    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
        emit(VideoSizeChangedEvent(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio))
    }

    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
        emit(VolumeChangedEvent(volume))
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        emit(DroppedFramesEvent(eventTime.helio(), droppedFrames, elapsedMs))
    }

    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        // Bytes come first, then the load time widened to Long, then the estimate.
        emit(EstimatedBandwidthChangedEvent(totalBytesLoaded, totalLoadTimeMs.toLong(), bitrateEstimate))
    }

    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        // Loads without a known format are ignored.
        val format = mediaLoadData.trackFormat ?: return
        // Bitrate events only for video and audio loads.
        if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO || mediaLoadData.trackType == C.TRACK_TYPE_AUDIO) {
            emit(BitrateChangedEvent(eventTime.helio(), mediaLoadData.trackType, format.bitrate))
        }
        // Frame rate only for video and only when positive, since Format gives a negative frame
        // rate when unknown.
        if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO && format.frameRate > 0) {
            emit(VideoFramesPerSecondChangedEvent(format.frameRate))
        }
    }

    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        emit(MetaDataEvent(eventTime.helio(), metadata))
    }

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        emit(LoadErrorEvent(eventTime.helio(), loadEventInfo, mediaLoadData, error, wasCanceled))
    }

    override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        emit(LoadCanceledEvent(eventTime.helio(), loadEventInfo, mediaLoadData))
    }

    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        emit(LoadingCompletedEvent(eventTime.helio(), loadEventInfo, mediaLoadData))
        // Manifest loads also report their URI and load duration, after the completed-load event.
        if (mediaLoadData.dataType == C.DATA_TYPE_MANIFEST) {
            emit(ManifestDownloadEvent(loadEventInfo.uri.toString(), loadEventInfo.loadDurationMs))
        }
    }

    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        emit(LoadingChangedEvent(eventTime.helio(), isLoading))
    }

    override fun onPlaybackParametersChanged(eventTime: AnalyticsListener.EventTime, playbackParameters: PlaybackParameters) {
        emit(PlaybackSpeedChangedEvent(eventTime.helio(), playbackParameters.speed))
    }

    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) {
        emit(SurfaceSizeChangedEvent(width, height))
    }

    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        emit(DrmInfoEvent(eventTime.helio(), "keys loaded"))
    }

    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime, state: Int) {
        emit(DrmInfoEvent(eventTime.helio(), "session acquired (state $state)"))
    }
}
