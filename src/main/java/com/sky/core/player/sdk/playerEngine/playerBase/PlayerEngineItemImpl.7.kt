package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.ads.AlternateContentStrategy
import com.comcast.helio.ads.AsyncAltContentProvider
import com.comcast.helio.api.HelioVideoEngineBuilder
import com.comcast.helio.offline.OfflineLicense
import com.comcast.helio.player.media.Media
import com.comcast.helio.source.offline.OfflineMedia
import com.comcast.helio.subscription.PlayStateChangedEvent
import com.comcast.helio.subscription.PlayerState
import com.comcast.helio.subscription.PositionDiscontinuityEvent
import com.comcast.helio.subscription.SeekEvent
import com.comcast.helio.subscription.ThumbnailDataEvent
import com.comcast.helio.subscription.TimelineChangedEvent
import com.comcast.helio.subscription.TracksChangedEvent
import com.comcast.helio.subscription.VideoSizeChangedEvent
import com.comcast.helio.subscription.VolumeChangedEvent
import com.comcast.helio.subscription.WarningEvent
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.sdk.common.MediaCharacteristic
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.TickerArgs
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.shared.StitchedUtils
import com.sky.core.player.sdk.thumbnails.ThumbnailManager
import com.sky.core.player.sdk.thumbnails.ThumbnailManagerImplArgs
import com.sky.core.player.sdk.ui.VideoPlayerView
import java.util.EnumSet
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.sync.withLock
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

abstract class PlayerEngineItemImpl<MediaType : Media?>(
    private val videoPlayerView: VideoPlayerView,
    private val kodein: DI,
    private val tag: String
) : AbstractPlayerEngineItem(), DataCollector<PlaybackData>, PlaybackErrorInducer {

    private var asyncAltContentProvider: AsyncAltContentProvider? = null

    private var enableCSAI: Boolean = false

    private var isFirstBufferingEvent: Boolean = true

    private var media: MediaType? = null

    private var offlineLicense: OfflineLicense? = null
    private var playoutResponse: PlayoutResponse? = null

    private var thumbnailManager: ThumbnailManager? = null

    private var tickerChannel: ReceiveChannel<Unit>? = null

    private lateinit var videoEngineBuilder: HelioVideoEngineBuilder

    private fun handlePlayerStateChanged(event: PlayStateChangedEvent) {
        fireAdHocListeners(event)
        val playerState: com.sky.core.player.sdk.common.PlayerState? = when (event.newPlaybackState) {
            // Only BUFFERING before the first READY counts as LOADING. After that, every BUFFERING
            // is reported as REBUFFERING.
            PlayerState.BUFFERING -> if (isFirstBufferingEvent) {
                com.sky.core.player.sdk.common.PlayerState.LOADING
            } else {
                com.sky.core.player.sdk.common.PlayerState.REBUFFERING
            }
            PlayerState.READY -> {
                // The first READY clears the flag, so the subtitle preference and the thumbnail
                // warm-up run once per item, not on every READY.
                if (isFirstBufferingEvent) {
                    isFirstBufferingEvent = false
                    setPreferredSubtitle()
                    warmThumbnailCache()
                }
                if (event.playWhenReady) {
                    com.sky.core.player.sdk.common.PlayerState.PLAYING
                } else {
                    com.sky.core.player.sdk.common.PlayerState.PAUSED
                }
            }
            // A repeated ENDED maps to null, so FINISHED is reported only once.
            PlayerState.ENDED -> if (event.previousPlaybackState == PlayerState.ENDED) {
                null
            } else {
                com.sky.core.player.sdk.common.PlayerState.FINISHED
            }
            // IDLE reports STOPPED only when it leaves READY or ENDED. IDLE after IDLE or
            // BUFFERING reports nothing.
            PlayerState.IDLE -> when (event.previousPlaybackState) {
                PlayerState.IDLE -> null
                PlayerState.READY -> com.sky.core.player.sdk.common.PlayerState.STOPPED
                PlayerState.BUFFERING -> null
                PlayerState.ENDED -> com.sky.core.player.sdk.common.PlayerState.STOPPED
            }
        }

        // A null state neither updates the last known play state nor reaches the listeners.
        playerState?.let { state ->
            setLastKnownPlayState(state)
            forEachListener { listener -> listener.onPlayerStateChanged(state) }
        }
    }

    private fun handlePositionDiscontinuityEvent(event: PositionDiscontinuityEvent) {
        // Unlisted reason codes keep their number in the text, for example 7 gives "UNKNOWN (7)".
        val box: String = when (event.reason) {
            0 -> "AUTO_TRANSITION"
            1 -> "SEEK"
            2 -> "SEEK_ADJUSTMENT"
            3 -> "SKIP"
            4 -> "REMOVE"
            5 -> "INTERNAL"
            else -> "UNKNOWN (${event.reason})"
        }
        forEachListener { listener -> listener.onPositionDiscontinuity(box) }
    }

    private fun handleSeek(event: SeekEvent) {
        // The seek is handled on the main scope under lastKnownPlayheadMutex, so it cannot
        // interleave with other work that holds the same mutex.
        mainThreadCoroutineScope.launch {
            lastKnownPlayheadMutex.withLock {
                seekController.handleSeekEvent(
                    event,
                    stateHistory,
                    lastKnownPlayState,
                    obtainAdBreaks(),
                    eventConsumer,
                    { refreshVideoViewIfNeeded() },
                    { calcSeekableTimeRangeAndReportIfNew() },
                    { fireAdHocListeners(event) }
                )
            }
        }
    }

    private fun handleSeekAfterAdBreak(data: AdBreakData) {
        seekController.handleSeekAfterAdBreak(data) { position, seekSuccessful ->
            seek(position, seekSuccessful)
        }
        refreshVideoViewIfNeeded()
    }

    private fun handleThumbnailDataEvent(thumbnailDataEvent: ThumbnailDataEvent) {
        // Without a thumbnail configuration, thumbnail data is dropped and listeners are not told.
        sessionOptions.thumbnailConfiguration?.let {
            if (thumbnailManager == null) {
                // The manager is created lazily on the first data event and then reused. Its
                // offline flag comes from whether the media is OfflineMedia at that moment.
                thumbnailManager = kodein.direct.instance<ThumbnailManagerImplArgs, ThumbnailManager>(
                    arg = ThumbnailManagerImplArgs(it, media is OfflineMedia)
                )
            }

            thumbnailManager!!.onNewThumbnailData(thumbnailDataEvent)
            forEachListener { listener -> listener.onThumbnailDataReceived(thumbnailDataEvent) }
        }
    }

    private fun handleTimelineChanged(event: TimelineChangedEvent) {
        fireAdHocListeners(event)
        calcSeekableTimeRangeAndReportIfNew()
    }

    internal fun handleTracksChangedEvent(event: TracksChangedEvent) {
        // Once PLAYING has been seen and the latest state is REBUFFERING, a track change with null
        // or empty track groups is ignored and reaches no listener.
        if (stateHistory.contains(com.sky.core.player.sdk.common.PlayerState.PLAYING)) {
            if (stateHistory.lastOrNull() == com.sky.core.player.sdk.common.PlayerState.REBUFFERING) {
                if (event.trackGroups == null || event.trackGroups?.isEmpty == true) {
                    return
                }
            }
        }
        fireAdHocListeners(event)
        reportTrackChangedEvent()
    }

    private fun handleVideoSizeChangedEvent(event: VideoSizeChangedEvent) {
        fireAdHocListeners(event)
        // A zero height falls back to 1f to avoid dividing by zero. Otherwise width 1920, pixel
        // ratio 1.0 and height 1080 give about 1.78.
        val aspectRatio = if (event.height == 0) {
            1f
        } else {
            event.width * event.pixelWidthHeightRatio / event.height
        }
        videoPlayerView.setContentFrameAspectRatio(aspectRatio)
    }

    private fun handleVolumeChanged(event: VolumeChangedEvent) {
        fireAdHocListeners(event)
        forEachListener { listener -> listener.onVolumeChanged(event) }
    }

    private fun handleWarningEvent(event: WarningEvent) {
        notifyPlayerWarning(event.cause)
    }

    private fun isDaiCapableTransport(transport: String?): Boolean {
        val ovpTransport = transport?.toOvpTransport()

        return when (ovpTransport) {
            OVP.Transport.HLS,
            OVP.Transport.DASH,
            OVP.Transport.DASH_REPACKAGE -> true
            else -> false
        }
    }

    /**
     * An empty set counts as main content.
     */
    private fun isEmptyOrHasMain(characteristics: EnumSet<MediaCharacteristic>) =
        characteristics.none() || characteristics.contains(MediaCharacteristic.MAIN)

    private fun isForceSoftwareBackedDrmKeyDecoding(): Boolean {
        // An offline license decides on its own, and only a value of 1 forces it. Without a
        // license, the resolved setting is used.
        return offlineLicense?.let { it.forceSoftwareBackedDrmKeyDecoding == 1 } ?: resolveForceSoftwareBackedDrmKeyDecoding()
    }

    private fun isLicenseProtected(): Boolean {
        // Content is protected if the playout response has a non-empty licence URL or the offline
        // license carries data.
        return (playoutResponse?.protection?.licenceAcquisitionUrl ?: "").isNotEmpty() ||
            offlineLicense?.data != null
    }

    private fun mainContentIsStalled() {
        CvLog.e(tag) { "Main content is stalled | Stalled threshold reached: ${sessionOptions.stallThresholdInMilliseconds}" }
        notifyError(
            "MCS",
            appendStallCheckType("Playback is stalled in Main Content."),
            true
        )
    }

    private fun markCsaiAdAsWatched(adBreakId: String, ad: AdData): AdData? = csaiAdBreakManager.markCsaiAdAsWatched(adBreakId, ad)

    private fun maybeCreateTicker() {
        // A new ticker is built only when there is none or the current one is closed. An open
        // ticker is reused.
        if (tickerChannel == null || tickerChannel!!.isClosedForReceive) {
            val tickerMode = kodein.direct.instance<TickerMode>()
            tickerChannel =
                kodein.direct.instance<TickerArgs, ReceiveChannel<Unit>>(
                    arg = TickerArgs(
                        sessionOptions.tickIntervalFrequency,
                        asyncCoroutineScope.coroutineContext,
                        tickerMode
                    )
                )
            CvLog.d(tag) { "maybeCreateTicker | created tickerChannel@${tickerChannel!!.javaClass.hashCode()}" }
        }
    }

    private fun maybeFallbackToCSAIWithoutAdBreaks() {
        // The fallback applies only to SSAI-modified sessions that are not live.
        if (playoutResponse?.session is OVP.Session.SSAIModified && !PlaybackType.isLive(playoutResponse?.assetType)) {
            enableCSAI = true
            ssaiAdBreakManager.clearAdBreaks()
            csaiAdBreakManager.clearAdBreaks()

            // The no-op provider goes on the builder and is also kept, so no alternate content is
            // fetched after the fallback.
            val noOpAsyncAdProvider = NoOpAsyncAdProvider()
            getVideoEngineBuilder().setAsyncAltContentProvider(noOpAsyncAdProvider)
            asyncAltContentProvider = noOpAsyncAdProvider

            //Important to use main content playhead here, since we have stripped the stitching
            val playheadInMilliseconds = sessionOptions.startPositionInMilliseconds ?: 0L
            // The builder takes a stitched position, converted from the main-content start using
            // the CSAI ad breaks.
            videoEngineBuilder
                .setResumePositionMs(
                    StitchedUtils.convertMainContentToStitchedPositionInMillis(
                        csaiAdBreakManager.obtainAdBreaks(),
                        playheadInMilliseconds
                    )
                )

            // The stored playhead stays in main-content terms, not stitched ones.
            setLastKnownPlayhead(playheadInMilliseconds)

            forEachListener { listener -> listener.onCsaiFallback() }
        }
    }

    private fun normalizeAudioChannels() {
        // Takes the highest channel count among the audio tracks, for example 6 from tracks of 2
        // and 6. If there are no tracks or the count is not positive, no limit is set.
        val maxChannels = player
            ?.trackProvider
            ?.availableAudioTracks
            ?.maxByOrNull { it.channelCount }
            ?.channelCount
            ?.takeIf { it > 0 }
        if (maxChannels != null) {
            player?.setMaxAudioChannelCount(maxChannels)
        }
        val transport = playoutResponse?.asset?.format?.transport
        // Non-DAI transports report the duration here, with 0 when there is no player.
        if (!isDaiCapableTransport(transport)) {
            val durationMillis: Long = player?.durationMs ?: 0L
            mainThreadCoroutineScope.launch {
                forEachListener { listener -> listener.onDurationChanged(durationMillis) }
            }
        }
    }

    private fun notifyError(
        errorCode: String,
        message: String,
        isFatal: Boolean,
        cause: Throwable? = null
    ) {
        forEachListener { listener -> listener.onPlayerError(errorCode, message, isFatal, cause) }
    }

    /**
     * Returns no alternate content and declares strategy NONE.
     */
    inner class NoOpAsyncAdProvider : AsyncAltContentProvider {
        override suspend fun getAltContent(): List<Nothing> = emptyList()
        override fun getSupportedType() = AlternateContentStrategy.NONE
    }
}
