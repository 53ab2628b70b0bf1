/*
 * Drives one playback session on the Helio video engine and turns its events into
 * PlayerEngineItemListener callbacks. loadParams must run before start(): it stores the playout
 * response, the ad breaks and the prefetch data. start() then fills the shared
 * HelioVideoEngineBuilder with settings, media, DRM, resume position, event subscriptions and the
 * advert provider, and play() builds the engine and starts a ticker that calls the subclass's
 * runTicker. playbackTimeChanged turns the stitched playhead into main content time, checks for
 * stalls and fires playhead triggers under lastKnownPlayheadMutex, the same lock that seek and ad
 * start handling take. While an ad plays, track reports are held back and track selections wait as
 * ad hoc handlers. Player errors are retried, moved to another CDN or reported as fatal, and
 * stop() or disposeView() end the session.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaCodec
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.CaptioningManager
import androidx.core.view.descendants
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.comcast.helio.ads.AltContentItem
import com.comcast.helio.ads.AlternateContentStrategy
import com.comcast.helio.ads.AsyncAltContentProvider
import com.comcast.helio.ads.Scte35Signal
import com.comcast.helio.ads.livepreroll.HelioLivePrerollSetUpData
import com.comcast.helio.api.HelioVideoEngine
import com.comcast.helio.api.HelioVideoEngineBuilder
import com.comcast.helio.api.HelioVideoViewProvider
import com.comcast.helio.api.player.BasePlayerComponentFactory
import com.comcast.helio.api.player.NotEnoughMemoryException
import com.comcast.helio.api.player.PlayerSettings
import com.comcast.helio.drm.DrmConfig
import com.comcast.helio.drm.KeySystem
import com.comcast.helio.hacks.Hacks
import com.comcast.helio.offline.OfflineLicense
import com.comcast.helio.offline.OfflineLicenseManager
import com.comcast.helio.player.error.MainContentStalledException
import com.comcast.helio.player.media.Media
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.comcast.helio.source.offline.OfflineMedia
import com.comcast.helio.subscription.AdBreakCompleteEvent
import com.comcast.helio.subscription.AdBreakExitedEvent
import com.comcast.helio.subscription.AdBreakMissedEvent
import com.comcast.helio.subscription.AdBreakStartedEvent
import com.comcast.helio.subscription.AdCompleteEvent
import com.comcast.helio.subscription.AdInsertionFailureEvent
import com.comcast.helio.subscription.AdProgressEvent
import com.comcast.helio.subscription.AdStartedEvent
import com.comcast.helio.subscription.AdaptiveTrackSelectionInfoEvent
import com.comcast.helio.subscription.AllocationCacheStatsEvent
import com.comcast.helio.subscription.AllocationEvent
import com.comcast.helio.subscription.AudioCapabilitiesChangedEvent
import com.comcast.helio.subscription.BandwidthFractionEvent
import com.comcast.helio.subscription.BitrateChangedEvent
import com.comcast.helio.subscription.BufferingEvent
import com.comcast.helio.subscription.DroppedFramesEvent
import com.comcast.helio.subscription.EstimatedBandwidthChangedEvent
import com.comcast.helio.subscription.EstimatedTtfbChangedEvent
import com.comcast.helio.subscription.Event
import com.comcast.helio.subscription.HelioEventTime
import com.comcast.helio.subscription.LivePrerollCompleteEvent
import com.comcast.helio.subscription.LoadCanceledEvent
import com.comcast.helio.subscription.LoadErrorEvent
import com.comcast.helio.subscription.ManifestDownloadEvent
import com.comcast.helio.subscription.ManifestParseEvent
import com.comcast.helio.subscription.MetaDataEvent
import com.comcast.helio.subscription.PlayStartedEvent
import com.comcast.helio.subscription.PlayStateChangedEvent
import com.comcast.helio.subscription.PlaybackSpeedChangedEvent
import com.comcast.helio.subscription.PlayerErrorEvent
import com.comcast.helio.subscription.PlayerState
import com.comcast.helio.subscription.PositionDiscontinuityEvent
import com.comcast.helio.subscription.SeekEvent
import com.comcast.helio.subscription.SignalsExtractionCompletedEvent
import com.comcast.helio.subscription.SignalsExtractionStartEvent
import com.comcast.helio.subscription.ThumbnailDataEvent
import com.comcast.helio.subscription.TimelineChangedEvent
import com.comcast.helio.subscription.TracksChangedEvent
import com.comcast.helio.subscription.UnknownException
import com.comcast.helio.subscription.VideoFramesPerSecondChangedEvent
import com.comcast.helio.subscription.VideoLoadStatusChangedEvent
import com.comcast.helio.subscription.VideoSizeChangedEvent
import com.comcast.helio.subscription.VolumeChangedEvent
import com.comcast.helio.subscription.WarningEvent
import com.comcast.helio.track.TextTrackFormatType
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.trackselection.seamless.ExoVideoQualitySelector
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.BandwidthSample
import com.google.android.exoplayer2.video.MediaCodecVideoDecoderException
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdStatus
import com.sky.core.player.addon.common.error.PlaybackError
import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.sdk.addon.ttml.SleEndTTMLEvent
import com.sky.core.player.sdk.addon.ttml.TTMLParser
import com.sky.core.player.sdk.ads.filterNonEmpty
import com.sky.core.player.sdk.common.AudioTrackMetaData
import com.sky.core.player.sdk.common.BufferingStrategy
import com.sky.core.player.sdk.common.DeviceCapabilityOverrideChecker
import com.sky.core.player.sdk.common.DeviceCapabilityType
import com.sky.core.player.sdk.common.DrmSecurityLevelMode
import com.sky.core.player.sdk.common.HelioErrorCodeMapping
import com.sky.core.player.sdk.common.MediaCharacteristic
import com.sky.core.player.sdk.common.TextTrackMetaData
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.cvLogger.CvLogPriority
import com.sky.core.player.sdk.data.AdaptiveTrackSelectionInfo
import com.sky.core.player.sdk.data.AdaptiveTrackSelectionReason
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.data.TickerArgs
import com.sky.core.player.sdk.debug.DebugVideoView
import com.sky.core.player.sdk.debug.DeviceHealthCollector
import com.sky.core.player.sdk.debug.DeviceHealthCollectorArgs
import com.sky.core.player.sdk.debug.VideoDebugEventProvider
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.exception.BufferingTimeoutException
import com.sky.core.player.sdk.exception.DrmError
import com.sky.core.player.sdk.exception.PlayerError
import com.sky.core.player.sdk.exception.PlayerWarning
import com.sky.core.player.sdk.exception.TestPlaybackException
import com.sky.core.player.sdk.exception.isOrContainsException
import com.sky.core.player.sdk.exception.messageFor
import com.sky.core.player.sdk.exception.rootCause
import com.sky.core.player.sdk.networkStats.NetworkStats
import com.sky.core.player.sdk.networkStats.NetworkStatsInterceptor
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.CSAIAdBreakManager
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.CSAIAdBreakMapperArgs
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.SSAIAdBreakManager
import com.sky.core.player.sdk.playerEngine.playerBase.seek.SeekController
import com.sky.core.player.sdk.playerEngine.playerBase.seek.SeekControllerArgs
import com.sky.core.player.sdk.playerEngine.playerBase.stallchecker.DualMethodStallChecker
import com.sky.core.player.sdk.prefetch.PrefetchedItem
import com.sky.core.player.sdk.prefetch.PrefetchedItemImpl
import com.sky.core.player.sdk.sessionController.AllocationCacheStats
import com.sky.core.player.sdk.sessionController.InternalPlaybackEventListener
import com.sky.core.player.sdk.shared.StitchedAdvert
import com.sky.core.player.sdk.shared.StitchedTimeline
import com.sky.core.player.sdk.shared.StitchedUtils
import com.sky.core.player.sdk.subtitles.SubtitleAppearance
import com.sky.core.player.sdk.thumbnails.ThumbnailManager
import com.sky.core.player.sdk.thumbnails.ThumbnailManagerImplArgs
import com.sky.core.player.sdk.time.Clock
import com.sky.core.player.sdk.time.SeekableTimeRange
import com.sky.core.player.sdk.time.toStringDateTime
import com.sky.core.player.sdk.trigger.PlayheadTrigger
import com.sky.core.player.sdk.trigger.PlayheadTriggerFactory
import com.sky.core.player.sdk.ttml.TimedMetadataHandler
import com.sky.core.player.sdk.ui.VideoPlayerView
import com.sky.core.player.sdk.util.BuildPropProvider
import com.sky.core.player.sdk.util.Capabilities
import com.sky.core.player.sdk.util.UrlUtil
import com.sky.core.player.sdk.util.isSameLanguage
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.EnumSet
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.instanceOrNull

/**
 * Holds for an exception that is, or contains, a BehindLiveWindowException. handlePlayerError
 * retries the engine for these before it checks for fatal errors.
 */
internal val Exception.isRecoverable: Boolean
    get() = isOrContainsException(BehindLiveWindowException::class.java)

/**
 * && binds tighter than ||. A MediaCodecVideoDecoderException therefore counts only when its
 * message contains "Decoder failed:", while each other listed type counts as soon as
 * isOrContainsException finds it. handlePlayerError stops playback on these, and
 * notifyPlayerFatalError marks the error fatal when this holds.
 */
internal val Exception.isFatal: Boolean
    get() = isOrContainsException(MediaCodecVideoDecoderException::class.java) &&
        messageFor(MediaCodecVideoDecoderException::class.java).contains("Decoder failed:") ||
        isOrContainsException(DrmSession.DrmSessionException::class.java) ||
        isOrContainsException(MediaCodec.CryptoException::class.java) ||
        isOrContainsException(java.lang.IllegalArgumentException::class.java) ||
        isOrContainsException(java.lang.IllegalStateException::class.java) ||
        isOrContainsException(MainContentStalledException::class.java) ||
        isOrContainsException(BufferingTimeoutException::class.java) ||
        isOrContainsException(TestPlaybackException::class.java) ||
        isOrContainsException(NotEnoughMemoryException::class.java)

/**
 * A null break, or a break with no stream position, is not a pre-roll.
 */
val AdBreakData?.isPreRoll: Boolean
    get() = this?.positionWithinStream?.type == AdPositionType.PreRoll

/**
 * True once any ad in the break has Watched status; a null break or null ads list gives false.
 * handleAdBreakStarted uses it to ignore VOD breaks already seen.
 */
val AdBreakData?.isWatched: Boolean
    get() = this?.ads?.any { it.status == AdStatus.Watched } ?: false

/**
 * Only WEBVTT and CEA have Helio equivalents. Null and any other format map to null, which leaves
 * PlayerSettings without a preferred subtitle format.
 */
internal fun com.sky.core.player.sdk.common.TextTrackFormatType?.toHelioTextTrackFormatType() =
    when (this) {
        com.sky.core.player.sdk.common.TextTrackFormatType.WEBVTT -> TextTrackFormatType.WebVTT
        com.sky.core.player.sdk.common.TextTrackFormatType.CEA -> TextTrackFormatType.CEA
        else -> null
    }

/**
 * Uses enum valueOf, so a string that is not exactly an OVP.Transport constant name throws
 * IllegalArgumentException.
 */
fun String.toOvpTransport(): OVP.Transport = OVP.Transport.valueOf(this)


/**
 * Abstract base class. Subclasses provide the seekable range, the stall check gate, the manifest
 * patcher, the CSAI advert provider, ad break lookup and the per-tick work. This class owns the
 * engine lifecycle and the event wiring.
 */
internal abstract class PlayerEngineItemImpl(
    private val videoPlayerView: VideoPlayerView,
    protected val capabilities: Capabilities,
    protected val configuration: Configuration,
    protected val playbackType: PlaybackType,
    private val internalPlaybackEventListener: InternalPlaybackEventListener?,
    protected val kodein: DI
) : AbstractPlayerEngineItem(kodein), DataCollector<PlaybackData>, PlaybackErrorInducer {
    // Log tag, also returned by tag().
    private val tag = PlayerEngineItemImpl::class.java.simpleName
    private val playerComponentFactoryCreator: PlayerComponentFactoryCreator = kodein.direct.instance()
    // Null until start() picks one from the ABR strategy. createMedia and handleCdnSwitching hand
    // it to MediaFactory, so alternate media is built with the same components.
    protected var playerComponentFactory: BasePlayerComponentFactory? = null
    // One builder serves the whole session. start(), addAdvertProvider, the CSAI fallback and CDN
    // switching all change it, and every play() builds a fresh engine from its current state.
    var videoEngineBuilder: HelioVideoEngineBuilder = kodein.direct.instance()
    val buildPropProvider: BuildPropProvider by kodein.instance()
    val captioningManager: CaptioningManager by kodein.instance()
    val clock: Clock by kodein.instance()
    val deviceCapabilityChecker: DeviceCapabilityOverrideChecker by kodein.instance()
    protected val mediaFactory: MediaFactory by kodein.instance()
    // Main-looper handler; clearBuffer posts its delayed clearTrack here.
    open val mainHandler: Handler = Handler(Looper.getMainLooper())
    protected val offlineLicenseManager: OfflineLicenseManager by kodein.instance()
    protected val seekController: SeekController by kodein.instance(arg = SeekControllerArgs(playbackType))
    protected val urlUtil: UrlUtil by kodein.instance()

    // Created on the first ThumbnailDataEvent when thumbnails are configured, and destroyed in
    // stop().
    protected var thumbnailManager: ThumbnailManager? = null
    // Set only when checkOfflineLicenseBeforePlayback finds a valid licence. Its data and its
    // software decoding flag then feed getDrmConfiguration and
    // isForceSoftwareBackedDrmKeyDecoding.
    protected var offlineLicense: OfflineLicense? = null
    // A single mutable instance that handleBitrateChanged updates in place and hands to listeners.
    var bitrate = Bitrate(0, 0)
    private set
    // The last caps requested through setMaximumVideoQuality. They are kept so that
    // reportTrackChangedEvent can apply them again when the audio bitrate changes.
    protected var currentMaxResolutionCap: Pair<Int, Int>? = null
    protected var currentMaxBitrateCap: Int? = null
    protected var playoutResponse: PlayoutResponse? = null
    // Result of the latest stall check, null when not stalled; appendStallCheckType adds it to
    // stall messages.
    var stallType: DualMethodStallChecker.StallType? = null
    private set
    // Bitrate of the selected audio track. reportTrackChangedEvent sets it, and
    // setMaximumVideoQuality subtracts it from the total cap.
    var currentAudioTrackBitrate: Int = 0
    // Tick source for runTicker. maybeCreateTicker replaces it once it is closed, and stop()
    // cancels it.
    protected var tickerChannel: ReceiveChannel<Unit>? = null

    @Suppress("MemberVisibilityCanBePrivate")
    protected var debugVideoView: DebugVideoView? = null
    // Built from the engine builder; the debug view and the device health collector read from it.
    protected var videoDebugEventProvider: VideoDebugEventProvider = kodein.direct.instance(arg = videoEngineBuilder)

    // Clears any cues left on the player's subtitle view
    protected val stuckSubtitleRemover: StuckSubtitleRemover by kodein.instance(arg = {
        videoPlayerView.descendants.filterIsInstance<SubtitleView>().firstOrNull()?.setCues(emptyList())
    })
    // Collects bandwidth samples from EstimatedBandwidthChangedEvent. start() seeds PlayerSettings
    // with its latency and bandwidth samples.
    protected val networkStats: NetworkStats by kodein.instance()
    // Passed to PlayerSettings only when it is also an ExoVideoQualitySelector; otherwise the
    // engine gets null.
    protected val videoQualitySelector: MaximumVideoQualitySelector by kodein.instance()

    //A pooled set of StitchedTimelines.
    private val stitchedTimelinePool: Queue<StitchedTimeline> = ConcurrentLinkedQueue<StitchedTimeline>().apply {
        // Ten timelines are created up front. playbackTimeChanged takes one with remove(), which
        // throws on an empty queue, and offers each one back after use.
        for (i in 1..10) offer(StitchedTimeline())
    }

    // start() sets its threshold and tick interval from the session options before anything else
    // uses it.
    protected val stallChecker: DualMethodStallChecker by kodein.instance()
    // Latches after the first SLE end notification, so processSleEndEvent reports at most once for
    // each item.
    var wasSleEndEventNotified = false
    // The latest manifest download, kept so that handleManifestParseEvent can add its duration to
    // the parse time.
    protected var manifestDownloadEvent: ManifestDownloadEvent? = null
    // Written by loadParams. start() requires it, so loadParams must run first.
    protected var playerEngineLoadParams: PlayerEngineLoadParams? = null
    // Stitched resume position computed in start().
    protected var positionResumedOnStartMs = 0L
    // Set by createMedia for prefetched media; start() reads it into
    // PlayerSettings.bitrateSelector.
    protected var prefetchBitrateSelector: PrefetchBitrateSelector? = null
    // Created in start(); handleCdnSwitching resets it to the new CDN's original value.
    protected var dashManifestPatcher: DashManifestPatcher? = null
    // Holds a NoOpAsyncAdProvider when no CSAI ads are inserted. onAdBreakStarted and
    // onAdBreakEnded test for that type.
    private var asyncAltContentProvider: AsyncAltContentProvider? = null
    protected val ssaiAdBreakManager: SSAIAdBreakManager by kodein.instance()
    // The two callbacks let the manager report failed ad break creation and failed ad creation to
    // this item's listeners.
    protected val csaiAdBreakManager: CSAIAdBreakManager by kodein.instance(
        arg = CSAIAdBreakMapperArgs(
            { adBreak: AdBreakData, e: Exception -> handleHelioAdBreakCreationError(adBreak, e) },
            { adBreak: AdBreakData, ad: AdData, e: Exception -> handleHelioAdCreationError(adBreak, ad, e) }
        )
    )
    // Set by loadParams, and set back to true by the CSAI fallback. It chooses between the CSAI
    // and SSAI managers in obtainAdBreaks and playbackTimeChanged.
    protected open var enableCSAI = true

    // The first BUFFERING state reports LOADING and later ones report REBUFFERING; the first READY
    // state clears it.
    var isFirstBufferingEvent = true
    // While true, reportTrackChangedEvent returns early, TracksChangedEvent is delayed, track
    // selection waits as an ad hoc handler, and ad stall checks run on each tick.
    var isAdCurrentlyPlaying: Boolean = false
    // toPresentationTimeInMillis adds its start to metadata event positions, and thumbnails and
    // seeks read its duration and range.
    protected open var currentSeekableTimeRange = SeekableTimeRange(0)

    // Reading it before setSessionOptions or start() throws UninitializedPropertyAccessException.
    // The setter gets its own JVM name so that it does not clash with setSessionOptions below.
    @set:JvmName("assignSessionOptions")
    lateinit var sessionOptions: SessionOptions

    override fun setSessionOptions(sessionOptions: SessionOptions) {
        this.sessionOptions = sessionOptions
    }

    // Start of the main content range whose playhead triggers fire on the next PLAYING tick.
    protected open var lastKnownMainContentPlayhead: Long? = 0L

    // Started by play() and stopped by stop().
    open val deviceHealthCollector: DeviceHealthCollector by kodein.instance(arg = DeviceHealthCollectorArgs(videoDebugEventProvider))

    // True until play() builds an engine. stop(), disposeView() and playbackTimeChanged return
    // early while it is set.
    protected var isPlayerReleased = true

    protected var player: HelioVideoEngine? = null

    private var startedPlaybackWithinMainAsset = false

    private val allocCacheReadStats = AllocationCacheStats()
    private val allocCacheWriteStats = AllocationCacheStats()

    // Current media. It is replaced on a CDN switch, and play() builds the engine from it; play()
    // does nothing while it is null.
    protected var media: Media? = null

    // disposeView() undoes this registration.
    init {
        //Register for fullscreen events
        registerToFullScreenEvent()
    }

    // An ad stall is not fatal: the ad is skipped and a non-fatal error is reported.
    private fun adIsStalled(stitchedAdvert: StitchedAdvert) {
        CvLog.e(tag = tag) { "Ad playback is stalled | Stalled threshold reached: ${sessionOptions.stallThresholdInMilliseconds}" }
        skipAdvert(stitchedAdvert)
    }

    companion object {
        /**
         * Backward playhead movement in milliseconds that, during ad playback, leaves
         * lastKnownPlayhead untouched in playbackTimeChanged.
         */
        private val SEEKING_BACKWARDS_DURING_ADBREAK_THRESHOLD_RANGE = 1..200
    }

    /* Sets an async alternate content provider on the engine builder for DAI capable transports.
     * A NoOp implementation is used if CSAI is not requested. */
    private fun addAdvertProvider() {
        // A missing transport counts as not DAI capable, and then the builder's provider is left
        // unchanged.
        if (isDaiCapableTransport(playoutResponse?.asset?.format?.transport)) {
            when(enableCSAI){
                true -> {
                    asyncAltContentProvider = createCSAIAdvertProvider()
                }
                false -> {
                    asyncAltContentProvider = NoOpAsyncAdProvider()
                }
            }
            videoEngineBuilder.setAsyncAltContentProvider(asyncAltContentProvider!!)
        }
    }

    // Copies the engine's audio metadata field by field; setPreferredAudio matches languages
    // against the result.
    private fun availableAudio(): List<AudioTrackMetaData> = currentExoAudioTrackMetaData().map {
        AudioTrackMetaData(
            id = it.id,
            name = it.name,
            language = it.language,
            bitrate = it.bitrate,
            isSelected = it.isSelected,
            audioChannelType = it.audioChannelType,
            mediaCharacteristics = it.mediaCharacteristics,
            codec = it.codec
        )
    }


    /**
     * Wires the Helio video engine's event and signal subscriptions to the player's handlers and listeners.
     */
    private fun bindEvents(builder: HelioVideoEngineBuilder) {
        // Each estimate is logged at verbose level, stored in networkStats (which start() uses to
        // seed PlayerSettings), and forwarded to the internal listener.
        builder.addEventSubscription(EstimatedBandwidthChangedEvent::class.java) {
            fireAdHocListeners(
                it,
                log = true,
                priority = CvLogPriority.VERBOSE,
            )

            networkStats.addBandwidthSample(
                NetworkStatsInterceptor.BandwidthSample(
                    it.bytes,
                    it.elapsedMs,
                ),
            )
            internalPlaybackEventListener?.onEstimatedBandwidthChanged(it.bandwidthBps)
        }
        builder.addEventSubscription(BitrateChangedEvent::class.java) { e: BitrateChangedEvent ->
            handleBitrateChanged(e)
        }
        builder.addEventSubscription(AdaptiveTrackSelectionInfoEvent::class.java) {
            handleAdaptiveTrackSelectionChangedEvent(it)
        }

        // These subscriptions exist only when an internal listener was supplied. The smart cast
        // lets the lambdas call it without a null check.
        if (internalPlaybackEventListener != null) {
            builder.addEventSubscription(
                EstimatedTtfbChangedEvent::class.java,
                EstimatedTtfbChangedEventSubscription(internalPlaybackEventListener),
            )
            builder.addEventSubscription(
                BandwidthFractionEvent::class.java,
                BandwidthFractionEventSubscription(internalPlaybackEventListener),
            )
            builder.addEventSubscription(
                LoadCanceledEvent::class.java,
                LoadCanceledEventSubscription(internalPlaybackEventListener),
            )
            builder.addEventSubscription(
                VideoLoadStatusChangedEvent::class.java,
                VideoLoadStatusChangedEventSubscription(internalPlaybackEventListener),
            )

            builder.addEventSubscription(
                AllocationEvent::class.java,
                AllocationEventSubscription(internalPlaybackEventListener),
            )
            // The same two stats objects are overwritten on every event, so the next event
            // replaces the values the listener received.
            builder.addEventSubscription(AllocationCacheStatsEvent::class.java) {
                allocCacheReadStats.bytes = it.read.bytes
                allocCacheReadStats.count = it.read.count
                allocCacheReadStats.mbps = it.read.mbps

                allocCacheWriteStats.bytes = it.write.bytes
                allocCacheWriteStats.count = it.write.count
                allocCacheWriteStats.mbps = it.write.mbps

                internalPlaybackEventListener.onAllocationCacheStatsChanged(allocCacheReadStats, allocCacheWriteStats)
            }
        }

        builder.addEventSubscription(DroppedFramesEvent::class.java) { e: DroppedFramesEvent ->
            handleDroppedFrames(e)
        }
        builder.addEventSubscription(VideoFramesPerSecondChangedEvent::class.java) { e: VideoFramesPerSecondChangedEvent ->
            handleFrameRateChangedEvent(e)
        }
        builder.addEventSubscription(BufferingEvent::class.java) {
            handleBuffering(it)
        }
        builder.addEventSubscription(TimelineChangedEvent::class.java) { e: TimelineChangedEvent ->
            handleTimelineChanged(e)
        }
        builder.addEventSubscription(PlayStateChangedEvent::class.java) { e: PlayStateChangedEvent ->
            handlePlayerStateChanged(e)
        }
        builder.addEventSubscription(PlayerErrorEvent::class.java) {
            handlePlayerError(it)
        }
        builder.addEventSubscription(SeekEvent::class.java) {
            handleSeek(it)
        }
        builder.addEventSubscription(VideoSizeChangedEvent::class.java) { e: VideoSizeChangedEvent ->
            handleVideoSizeChangedEvent(e)
        }
        builder.addEventSubscription(VolumeChangedEvent::class.java) { e: VolumeChangedEvent ->
            handleVolumeChanged(e)
        }
        // Track changes go through delayEventIfAdStillInProgress, which gives a running ad one
        // tick to end first.
        builder.addEventSubscription(TracksChangedEvent::class.java) { e: TracksChangedEvent ->
            delayEventIfAdStillInProgress(DelayedTracksChangedEvent(this, e))
        }
        builder.addEventSubscription(AudioCapabilitiesChangedEvent::class.java) { e: AudioCapabilitiesChangedEvent? ->
            handleAudioCapabiltiesChangedEvent(
                e!!,
            )
        }
        builder.addEventSubscription(AdBreakStartedEvent::class.java) {
            handleAdBreakStarted(it)
        }
        builder.addEventSubscription(AdStartedEvent::class.java) {
            handleAdStartedEvent(it)
        }
        builder.addEventSubscription(AdCompleteEvent::class.java) {
            handleAdCompleteEvent(it)
        }
        builder.addEventSubscription(AdBreakCompleteEvent::class.java) {
            handleAdBreakCompleteEvent(it)
        }
        builder.addEventSubscription(LivePrerollCompleteEvent::class.java) {
            handleLivePrerollCompleteEvent(it)
        }
        builder.addEventSubscription(AdBreakExitedEvent::class.java) {
            handleAdBreakExitedEvent(it)
        }
        builder.addEventSubscription(AdBreakMissedEvent::class.java) {
            handleAdBreakMissedEvent(it)
        }
        builder.addEventSubscription(AdInsertionFailureEvent::class.java) {
            handleAdInsertionFailureEvent(
                it,
            )
        }
        builder.addEventSubscription(LoadErrorEvent::class.java) {
            handleLoadErrorEvent(it)
        }

        builder.addEventSubscription(WarningEvent::class.java) {
            handleWarningEvent(it)
        }

        builder.addEventSubscription(PositionDiscontinuityEvent::class.java) { evt: PositionDiscontinuityEvent ->
            handlePositionDiscontinuityEvent(evt)
        }
        builder.addEventSubscription(ThumbnailDataEvent::class.java) {
            handleThumbnailDataEvent(it)
        }
        builder.addEventSubscription(
            AdProgressEvent::class.java,
        ) { fireAdHocListeners(it) }
        builder.addEventSubscription(
            PlayStartedEvent::class.java,
        ) { fireAdHocListeners(it) }
        builder.addEventSubscription(
            SignalsExtractionCompletedEvent::class.java,
        ) { e: SignalsExtractionCompletedEvent ->
            fireAdHocListeners(e, true, CvLogPriority.VERBOSE)
        }
        builder.addEventSubscription(
            SignalsExtractionStartEvent::class.java,
        ) { e: SignalsExtractionStartEvent ->
            fireAdHocListeners(e, true, CvLogPriority.VERBOSE)
        }
        // WarningEvent already goes to handleWarningEvent above; this second subscription only
        // feeds the ad hoc listeners.
        builder.addEventSubscription(
            WarningEvent::class.java,
        ) { fireAdHocListeners(it) }

        builder.addEventSubscription(MetaDataEvent::class.java) {
            handleMetadataEvent(it)
        }
        builder.addEventSubscription(ManifestDownloadEvent::class.java) {
            handleManifestDownloadEvent(it)
        }
        builder.addEventSubscription(ManifestParseEvent::class.java) {
            handleManifestParseEvent(it)
        }
        // SCTE-35 signals arrive through the signal subscription manager rather than as events;
        // the base handleScteSignals ignores them.
        builder.signalSubscriptionManager.addSignalHandlerFunction(
            Scte35Signal::class.java,
        ) { signal: Scte35Signal? ->
            handleScteSignals(
                signal!!,
            )
        }
        // Speed changes are logged for the ad hoc listeners and also forwarded to regular
        // listeners.
        builder.addEventSubscription(
            PlaybackSpeedChangedEvent::class.java,
        ) { e: PlaybackSpeedChangedEvent ->
            fireAdHocListeners(e, true, CvLogPriority.VERBOSE)
            handlePlaybackSpeedChangeEvent(e)
        }
    }

    // Gathers three flags for the view provider: whether the content is licence protected, the
    // animation option, and whether a live asset plays on hardware that is high-end or matched by
    // the Hacks device check.
    private fun createHelioVideoViewProvider(): HelioVideoViewProvider? {
        val hasLicenseProtectedContent = isLicenseProtected()
        val requestPlayerAnimation = sessionOptions.requestPlayerAnimation

        val isLiveOnCapableDevice =
            PlaybackType.isLive(playoutResponse?.assetType)
                    && (Hacks.isAmazonFireTVDevice(videoPlayerView.context) || capabilities.hardware.isHardwareHighEnd)
        return videoPlayerView.createHelioVideoViewProvider(
            hasLicenseProtectedContent,
            requestPlayerAnimation,
            isLiveOnCapableDevice
        )
    }

    // A URL with no stored licence leaves playback unchanged. A valid licence is broadcast locally
    // and kept for DRM setup, and the resulting software decoding choice is pushed to listeners.
    // An invalid licence throws DrmError, which leaves createMedia and start() before the engine
    // is built.
    private fun checkOfflineLicenseBeforePlayback(url: String) {
        val offlineLicense = offlineLicenseManager.obtain(url)
        if (offlineLicense != null) {
            if (offlineLicense.isValid) {
                val intent = Intent("com.sky.core.player.sdk.downloads.actions.OFFLINE_PLAYBACK").apply {
                    putExtra("offline_license", offlineLicense)
                }
                LocalBroadcastManager.getInstance(videoPlayerView.context).sendBroadcast(intent)

                this.offlineLicense = offlineLicense
                forEachListener { listener ->
                    listener.setForceSoftwareDecoding(isForceSoftwareBackedDrmKeyDecoding())
                }
            } else {
                // -1 marks an unset bound and prints as NOT SPECIFIED in the error.
                val validFrom =
                    if (offlineLicense.validFromMillis == -1L) "NOT SPECIFIED"
                    else offlineLicense.validFromMillis.toStringDateTime()
                val expiresOn =
                    if (offlineLicense.expiresOnMillis == -1L) "NOT SPECIFIED"
                    else offlineLicense.expiresOnMillis.toStringDateTime()
                val reason =
                    "Drm license is not currently valid or it has expired (valid from " +
                            "$validFrom; expires on $expiresOn)"
                CvLog.e(tag) { reason }
                throw DrmError(reason)
            }
        }
    }

    // The ad flag is cleared first because reportTrackChangedEvent returns early while it is set.
    // The seek controller then gets the break so it can decide on a seek after it.
    private fun handleAdBreakCompleteEvent(adBreakCompleteEvent: AdBreakCompleteEvent) {
        isAdCurrentlyPlaying = false
        fireAdHocListeners(adBreakCompleteEvent)
        reportTrackChangedEvent()
        val mappedAdBreak = obtainMappedAdBreak(adBreakCompleteEvent.adBreakId)
        mappedAdBreak?.let {
            forEachListener { listener -> listener.onAdBreakEnded(it) }
        }
        handleSeekAfterAdBreak(mappedAdBreak)
    }

    // Listeners first get onAdSkipped through handleMissedOrExitedAdBreak. The completion path
    // then runs with a new AdBreakCompleteEvent for the same id.
    private fun handleAdBreakExitedEvent(adBreakExitedEvent: AdBreakExitedEvent) {
        isAdCurrentlyPlaying = false
        fireAdHocListeners(adBreakExitedEvent)
        handleMissedOrExitedAdBreak(
            adBreakExitedEvent.adBreakId,
            action = { listener, ad, adBreak -> listener.onAdSkipped(ad, adBreak) }
        )
        handleAdBreakCompleteEvent(AdBreakCompleteEvent(adBreakExitedEvent.adBreakId))
    }

    // Another CDN is tried only while the factory has one left and startedPlaybackWithinMainAsset
    // is false.
    private fun canFetchNextAvailableCdn() = mediaFactory.hasAvailableCdns() && !startedPlaybackWithinMainAsset

    private fun currentExoAudioTrackMetaData(): List<AudioTrackMetaData> {
        return PlayerEngineTrackUtils.getExoAudioTrackMetaData(player, capabilities)
    }

    // Waits a single tick interval if an ad is playing at launch, then runs the event whether or
    // not the ad has ended. Example: with a 500 ms tick, the event arrives about 500 ms late.
    private fun delayEventIfAdStillInProgress(func: () -> Unit) =
        mainThreadCoroutineScope.launch {
            if (isAdCurrentlyPlaying) {
                delay(sessionOptions.tickIntervalFrequency)
            }
            func()
        }

    // Builds the engine's DRM settings, and a missing licence URL becomes an empty string.
    // Widevine adds the offline licence data and the software decoding flag. PlayReady sends a
    // non-empty device id from the container, with the prefix shown, as PRCustomData, and an empty
    // map otherwise.
    private fun getDrmConfiguration(drmType: DrmType): DrmConfig {
        return when (drmType) {
            DrmType.Widevine -> {
                DrmConfig(
                    keySystem = KeySystem.Widevine,
                    licenseUrl = playoutResponse?.protection?.licenceAcquisitionUrl ?: "",
                    offlineLicense = offlineLicense?.data,
                    forceSoftwareBackedDrmKeyDecoding = isForceSoftwareBackedDrmKeyDecoding()
                )
            }
            DrmType.PlayReady -> {
                DrmConfig(
                    keySystem = KeySystem.PlayReady,
                    licenseUrl = playoutResponse?.protection?.licenceAcquisitionUrl ?: "",
                    customData = kodein.direct.instance<String>(tag = "DRM_DEVICE_ID").let { deviceId ->
                        if (deviceId.isNotEmpty()) "01$deviceId"
                        else null
                    }?.let { customData -> hashMapOf("PRCustomData" to customData) } ?: hashMapOf()
                )
            }
            else -> {
                TODO()
            }
        }
    }


    // Converts an event time to seconds rounded up to two decimals. Example: 1234 ms gives 1.234
    // s, which is stored as 1.24.
    @OptIn(ExperimentalTime::class)
    private fun getPresentationTimeInSeconds(eventTime: HelioEventTime): BigDecimal {
        val presentationTime = eventTime
            .toPresentationTimeInMillis()
            .toDouble(DurationUnit.SECONDS)
        return BigDecimal.valueOf(presentationTime)
            .setScale(2, RoundingMode.CEILING)
    }

    // Null when no ThumbnailManager has been created yet.
    override suspend fun getThumbnailFor(position: Long): Bitmap? {
        return thumbnailManager?.getThumbnailFor(
            position,
            currentSeekableTimeRange.duration(),
        )
    }

    // Maps the strategy to the engine flag: BURST gives 1 and DRIP_FEED gives 0. With no strategy
    // set, live assets get 0 and all others get 1.
    private fun getBufferingStrategy(sessionOptions:SessionOptions): Int {
        val returnValue = when (sessionOptions.bufferingStrategy) {
            BufferingStrategy.DRIP_FEED -> {
                false
            }
            BufferingStrategy.BURST -> {
                true
            }
            null -> {
                when {
                    PlaybackType.isLive(playoutResponse?.assetType) -> {
                        false
                    }
                    else -> {
                        true
                    }
                }
            }
        }

        return if (returnValue) 1 else 0
    }

    // Snapshot for the device health collector, which play() registers this item with.
    override suspend fun collect(): PlaybackData {
        return PlaybackData(lastKnownPlayhead)
    }

    // Picks the available video track whose bitrate is closest to the new cap, which may lie above
    // the cap. Example: with tracks of 1, 3 and 5 Mbps and a 2.8 Mbps cap, 3 Mbps is picked. Only
    // a current track above it is replaced: the picked track is selected, then cleared 50 ms
    // later. No player or no tracks does nothing.
    private fun clearBuffer(nextMaximumBitrateBps: Int) {
        val currentPlayer = player ?: return
        val lowestVideoTrackToClear = currentPlayer.trackProvider.availableVideoTracks.minByOrNull {
            abs(nextMaximumBitrateBps.toDouble() - it.bitrate)
        } ?: return

        currentPlayer.trackProvider.currentVideoTrack?.let { currentTrack ->
            if (currentTrack.bitrate > lowestVideoTrackToClear.bitrate) {
                currentPlayer.selectTrack(lowestVideoTrackToClear)
                mainHandler.postDelayed({
                    player?.clearTrack(lowestVideoTrackToClear)
                }, 50)
            }
        }
    }

    private fun currentExoTextTrackMetaData(): List<TextTrackMetaData> {
        return PlayerEngineTrackUtils.getExoTextTrackMetaData(
            player,
            sessionOptions.preferredSubtitleFormatType
        )
    }

    // A prefetched item builds media from the prefetch cache and installs a
    // PrefetchBitrateSelector. Otherwise the playout response is used with the caller's URL
    // transformer. The cast throws for any PrefetchedItem that is not a PrefetchedItemImpl.
    private fun createMedia(playoutResponse: PlayoutResponse, loadParams: PlayerEngineLoadParams) {
        val prefetchedItem = loadParams.prefetchedItem as PrefetchedItemImpl?

        val media = prefetchedItem?.let {
            CvLog.d(tag) { "Creating media from the prefetch cache" }
            prefetchBitrateSelector = kodein.direct.instance<PrefetchBitrateSelector>()
            mediaFactory.fromPrefetchCache(playerComponentFactory, playoutResponse, it.contentUrl)
        } ?: run {
            CvLog.d(tag) { "Creating media from the playout response" }
            mediaFactory.fromPlayoutResponse(
                playerComponentFactory,
                playoutResponse,
                loadParams.urlTransformer
            )
        }

        this.media = media
        // Offline media needs a valid stored licence; otherwise the check throws DrmError.
        if (media is OfflineMedia) {
            checkOfflineLicenseBeforePlayback(playoutResponse.session.streamUrl)
        }
    }

    // Same sequence as handleAdBreakExitedEvent: skipped ads are reported, then the break
    // completes.
    private fun handleAdBreakMissedEvent(adBreakMissedEvent: AdBreakMissedEvent) {
        isAdCurrentlyPlaying = false
        fireAdHocListeners(adBreakMissedEvent)
        handleMissedOrExitedAdBreak(
            adBreakMissedEvent.adBreakId,
            action = { listener, ad, adBreak -> listener.onAdSkipped(ad, adBreak) }
        )
        handleAdBreakCompleteEvent(AdBreakCompleteEvent(adBreakMissedEvent.adBreakId))
    }

    /**
     * Ad break lifecycle SDK event handlers
     */

    private fun handleAdBreakStarted(event: AdBreakStartedEvent) {
        // The seek check and the start decision run under lastKnownPlayheadMutex, so they see one
        // consistent playhead and are never interleaved with another update.
        mainThreadCoroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            lastKnownPlayheadMutex.withLock {
                if (stateHistory.isSeekingBackwards(lastKnownPlayhead, seekController.seekingToInMillis)) {
                    CvLog.w(tag) { "Ignoring ad break start while seeking backwards" }
                } else {
                    // Only VOD breaks that already hold a watched ad are skipped; live breaks
                    // always start.
                    if (PlaybackType.isVod(playoutResponse?.assetType) && csaiAdBreakManager.obtainMappedAdBreak(event.adBreakId).isWatched) {
                        CvLog.w(tag) { "Ignoring ad break start, ad break already watched" }
                    } else {
                        // Set before listeners run, so their track and stall logic already sees an
                        // ad in progress.
                        isAdCurrentlyPlaying = true
                        fireAdHocListeners(event)

                        obtainMappedAdBreak(event.adBreakId)?.let { adBreakData -> forEachListener { it.onAdBreakStarted(adBreakData) } }
                    }
                }
            }
        }
    }



    // Listeners are told only when the failed break maps to known ad break data.
    private fun handleAdInsertionFailureEvent(event: AdInsertionFailureEvent) {
        fireAdHocListeners(event, priority = CvLogPriority.ERROR)
        csaiAdBreakManager.obtainMappedAdBreak(event.adBreakId)?.also { adBreakData ->
            forEachListener(AdInsertionFailureAction(event, adBreakData))
        }
    }

    // Copies the engine's selection info into the SDK type, translating the reason enum one to
    // one. The result goes to the internal listener and to regular listeners.
    private fun handleAdaptiveTrackSelectionChangedEvent(event: AdaptiveTrackSelectionInfoEvent) {
        AdaptiveTrackSelectionInfo(
            trackType = event.trackType,
            selectedTrackIndex = event.selectedTrackIndex,
            idealTrackIndex = event.idealTrackIndex,
            cappedTrackIndex = event.cappedTrackIndex,
            bitrates = event.bitrates,
            blocklistedTracks = event.blocklistedTracks,
            allocatableBandwidth = event.allocatableBandwidth,
            allocatedBandwidth = event.allocatedBandwidth,
            selectionReason = when (event.selectionReason) {
                AdaptiveTrackSelectionInfoEvent.SelectionReason.Initial -> AdaptiveTrackSelectionReason.Initial
                AdaptiveTrackSelectionInfoEvent.SelectionReason.Adaptive ->  AdaptiveTrackSelectionReason.Adaptive
                AdaptiveTrackSelectionInfoEvent.SelectionReason.Other ->   AdaptiveTrackSelectionReason.Other
            },
            bufferedDurationMs = event.bufferedDurationMs,
            measuredBandwidth = event.measuredBandwidth,
            bandwidthFraction = event.bandwidthFraction,
            bufHealthTrendBitrateDropPercentage = event.bufHealthTrendBitrateDropPercentage,
        ).let { info ->


            internalPlaybackEventListener?.onAdaptiveTrackSelectionInfoChanged(info)
            forEachListener(AdaptiveTrackSelectionChangedAction(info))
        }
    }

    private fun handleAudioCapabiltiesChangedEvent(event: AudioCapabilitiesChangedEvent) {
        fireAdHocListeners(event)
        // Report updated audio tracks to the client.
        reportTrackChangedEvent()
    }

    private fun handleBitrateChanged(event: BitrateChangedEvent) {
        fireAdHocListeners(event, priority = CvLogPriority.VERBOSE)
        // Notify listeners only when the bitrate change is notifiable for its track type.
        bitrate.let { currentBitrate ->
            if (currentBitrate.isNotifiableType(event.trackType)) {
                // Example: an audio event of 128000 updates only the audio field, so combined
                // becomes 128000 plus the last video bitrate. Listeners receive the same instance.
                currentBitrate.setByTrackType(event.trackType, event.bitrate)
                forEachListener(BitrateChangedAction(currentBitrate))
            }
        }
    }

    private fun handleBuffering(event: BufferingEvent) {
        fireAdHocListeners(event, false)
        CvLog.d(tag) { "Buffering: ${event.isBuffering}" }
        CvLog.d(tag) { "Play when ready: ${event.playWhenReady}" }
        CvLog.d(tag) { "Buffering event: $event" }

        // Once buffering ends with playWhenReady set, play() is called on the engine.
        if (!event.isBuffering && event.playWhenReady) {
            player?.play()
        }
    }


    // On success, listeners learn of the failover as a non-fatal CDN_FAILOVER error, media and
    // patcher move to the new CDN, and play() rebuilds the engine. With no CDN left, a fatal CDNS
    // error is reported.
    private fun handleCdnSwitching(exception: Exception) {
        // An undispatched start runs on the calling thread up to the first suspension.
        mainThreadCoroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            val tryAltCdn = mediaFactory.getMediaFromAvailableCdn(playerComponentFactory)
            if (tryAltCdn != null) {
                tryAltCdn.let { (cdn, altMedia) ->
                    onStreamOpenFailover(altMedia.media as String, cdn.name, exception)
                    // SSAI-modified VOD sessions fall back to CSAI without ad breaks before the
                    // new engine is built.
                    maybeFallbackToCSAIWithoutAdBreaks()
                    // The rebuilt engine gets no live pre-roll setup data.
                    videoEngineBuilder.setHelioLivePrerollSetUpData(null)
                    media = altMedia
                    // The patcher is reset to the chosen CDN's original value before play()
                    // rebuilds the engine.
                    dashManifestPatcher?.reset(cdn.original)
                }

                play()
            } else {
                notifyError(
                    errorCode = "CDNS",
                    message = "No more CDNs left to try.",
                    isFatal = true,
                    cause = exception
                )
            }
        }
    }

    private fun handleDeviceHealthEvent(deviceHealth: DeviceHealth) {
        forEachListener(DeviceHealthAction(deviceHealth))
    }
    private fun handleDroppedFrames(event: DroppedFramesEvent) {
        forEachListener(DroppedFramesAction(event))
    }

    private fun handleFrameRateChangedEvent(eventVideoFramesPerSecondChangedEvent: VideoFramesPerSecondChangedEvent) {
        forEachListener(FrameRateChangedAction(eventVideoFramesPerSecondChangedEvent))
    }

    // Load errors are only warnings. When the event carries no error, an IOException naming the
    // data spec is used.
    private fun handleLoadErrorEvent(event: LoadErrorEvent) {
        notifyPlayerWarning(
            event.error ?: IOException("LoadError: ${event.loadEventInfo.dataSpec}"))
    }

    // first throws NoSuchElementException when no ad in the mapped break has the event's ad id.
    private fun handleMainAssetAdStarted(event: AdStartedEvent) {
        csaiAdBreakManager.obtainMappedAdBreak(event.adBreakId)?.let { adBreakData ->



            adBreakData.ads.first { ad -> event.adId == ad.identifier }.let { adData ->

                forEachListener(MainAssetAdStartedAction(adData, adBreakData))
            }
        }
    }

    private fun handleManifestDownloadEvent(event: ManifestDownloadEvent) {
        manifestDownloadEvent = event
    }

    // Example: a 40 ms parse after a 120 ms download reports 160 ms. With no download event
    // recorded, only the parse time counts.
    private fun handleManifestParseEvent(event: ManifestParseEvent) {
        val total = event.parseDurationMs + (manifestDownloadEvent?.downloadDurationMs ?: 0L)
        forEachListener(ManifestParseAction(total))
    }

    // Events without a time are dropped. Event messages and PRIV frames are always processed, and
    // the SLE option then picks end-of-event parsing or binge metadata, never both.
    private fun handleMetadataEvent(event: MetaDataEvent) {
        val (time, metadata) = event

        if (time == null) return

        processEventMessages(time, metadata)
        processNielsenDtvrTags(time, metadata)

        if (sessionOptions.enableEndOfEventMarkerNotifications) {
            processSleEndEvent(time, metadata)
        } else {
            processSleBingeTimedMetadata(time, metadata)
        }
    }

    // Acts only when the manager returns the break. Playhead triggers matching the removal
    // predicate are dropped and empty-break triggers are rebuilt from the current ad breaks.
    // Listeners then get the break with the engine position, or 0 when there is no player.
    private fun handleMissedOrExitedAdBreak(
        adBreakId: String,
        action: (PlayerEngineItemListener, AdData, AdBreakData) -> Unit
    ) {
        val adBreakManager = csaiAdBreakManager
        adBreakManager.handleMissedOrExitedAdBreak(adBreakId)?.let { adBreakData ->
            playheadTriggerController.playheadTriggers.removeAll(PlayheadTrigger.playheadTriggerRemovalPredicate())
            playheadTriggerController.addAll(PlayheadTriggerFactory.getEmptyAdBreakTriggers(PlaybackType.isLive(playoutResponse?.assetType), eventConsumer, adBreakManager.obtainAdBreaks()))
            val position = player?.playbackPositionMs() ?: 0L
            forEachListener(MissedOrExitedAdBreakAction(adBreakData, position, action))
        }

        refreshVideoViewIfNeeded()
    }

    private fun handlePlaybackSpeedChangeEvent(event: PlaybackSpeedChangedEvent) {
        forEachListener(PlaybackSpeedChangeAction(event))
    }

    // Subclasses get the first chance to handle the error. Otherwise recoverable errors are
    // retried, fatal ones stop playback, and the rest try another CDN before being reported.
    private fun handlePlayerError(event: PlayerErrorEvent) {
        fireAdHocListeners(event, priority = CvLogPriority.ERROR)
        CvLog.e(tag, thr = event.error.exception) { "Player error" }

        val exception = event.error.exception

        if (handlePlayerErrorSpecific(event)) {
            CvLog.d(tag) { "Player error handled: ${exception.message}" }
        } else {
            // The recoverable test comes first, so a BehindLiveWindowException is retried even
            // when the chain also holds a fatal type.
            if (exception.isRecoverable) {
                // Retry recoverable error
                mainThreadCoroutineScope.launch {
                    CvLog.i(tag, exception) { "Retrying after recoverable player error" }
                    // The retry is told whether the asset is live.
                    player?.retry(PlaybackType.isLive(playoutResponse?.assetType))
                }
            } else if (exception.isFatal) {
                // A fatal error is reported as fatal, and the engine is paused.
                notifyPlayerFatalError(exception, stopImmediately = true)
            } else {
                tryOtherCdnOrRaiseError(exception)
            }
        }
    }

    // Maps engine states to SDK states and skips transitions that have no SDK state. Examples:
    // IDLE after READY or ENDED reports STOPPED, IDLE after IDLE or BUFFERING reports nothing, and
    // a repeated ENDED reports nothing.
    private fun handlePlayerStateChanged(event: PlayStateChangedEvent) {
        fireAdHocListeners(event)
        val playerState: com.sky.core.player.sdk.common.PlayerState? = when (event.newPlaybackState) {
            PlayerState.BUFFERING -> if (isFirstBufferingEvent) {
                com.sky.core.player.sdk.common.PlayerState.LOADING
            } else {
                com.sky.core.player.sdk.common.PlayerState.REBUFFERING
            }
            PlayerState.READY -> {
                // The first READY applies the subtitle preferences and warms the thumbnail cache,
                // once for each item.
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
            PlayerState.ENDED -> if (event.previousPlaybackState == PlayerState.ENDED) {
                null
            } else {
                com.sky.core.player.sdk.common.PlayerState.FINISHED
            }
            PlayerState.IDLE -> when (event.previousPlaybackState) {
                PlayerState.IDLE -> null
                PlayerState.READY -> com.sky.core.player.sdk.common.PlayerState.STOPPED
                PlayerState.BUFFERING -> null
                PlayerState.ENDED -> com.sky.core.player.sdk.common.PlayerState.STOPPED
            }
        }

        // Only reported states update the last known play state.
        playerState?.let { state ->
            setLastKnownPlayState(state)
            forEachListener(PlayerStateChangedAction(state))
        }
    }

    // Turns the engine's numeric discontinuity reason into the name from this table; unknown
    // values keep their number, as in UNKNOWN (7).
    private fun handlePositionDiscontinuityEvent(event: PositionDiscontinuityEvent) {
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

    // Seek handling takes the same lock as playbackTimeChanged, so a seek and a tick never use the
    // playhead at the same time.
    private fun handleSeek(event: SeekEvent) {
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

    private fun handleSeekAfterAdBreak(data: AdBreakData?) {
        // The second callback value is used as the exact flag only when it is a Boolean; anything
        // else gives a non-exact seek.
        seekController.handleSeekAfterAdBreak(data) { position, seekSuccessful ->
            seek(position, seekSuccessful as? Boolean ?: false)
        }
        refreshVideoViewIfNeeded()
    }

    // Thumbnail events are ignored without a thumbnail configuration. The manager is created once,
    // told whether the media is offline, and then fed every event.
    private fun handleThumbnailDataEvent(thumbnailDataEvent: ThumbnailDataEvent) {
        sessionOptions.thumbnailConfiguration?.let {
            if (thumbnailManager == null) {
                thumbnailManager = kodein.direct.instance<ThumbnailManagerImplArgs, ThumbnailManager>(
                    arg = ThumbnailManagerImplArgs(it, media is OfflineMedia)
                )
            }

            thumbnailManager!!.onNewThumbnailData(thumbnailDataEvent)
            forEachListener { listener -> listener.onNewThumbnailData(thumbnailDataEvent) }
        }
    }

    private fun handleTimelineChanged(event: TimelineChangedEvent) {
        fireAdHocListeners(event)
        calcSeekableTimeRangeAndReportIfNew()
    }

    // Internal so that DelayedTracksChangedEvent can call it after the delay.
    internal fun handleTracksChangedEvent(event: TracksChangedEvent) {
        // When playback has reached PLAYING and the latest state is REBUFFERING, an event with
        // missing or empty track groups is dropped before it reaches listeners.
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
        // Display aspect ratio from the frame size and pixel ratio; a zero height gives 1.
        // Example: 1920x1080 with a pixel ratio of 1 gives about 1.78.
        val aspectRatio = if (event.height == 0) {
            1f
        } else {
            event.width * event.pixelWidthHeightRatio / event.height
        }
        videoPlayerView.setContentFrameAspectRatio(aspectRatio)
    }

    private fun handleVolumeChanged(event: VolumeChangedEvent) {
        fireAdHocListeners(event)
        forEachListener { listener -> listener.onPlayerVolumeChanged(event.volume) }
    }

    private fun handleWarningEvent(event: WarningEvent) {
        notifyPlayerWarning(event.cause)
    }

    // Only HLS, DASH and DASH_REPACKAGE count. Null gives false, and an unknown name throws from
    // toOvpTransport.
    private fun isDaiCapableTransport(transport: String?): Boolean {
        val ovpTransport = transport?.toOvpTransport()

        return when (ovpTransport) {
            OVP.Transport.HLS,
            OVP.Transport.DASH,
            OVP.Transport.DASH_REPACKAGE -> true
            else -> false
        }
    }

    // A track qualifies when it has no characteristics at all or has MAIN among them.
    private fun isEmptyOrHasMain(characteristics: EnumSet<MediaCharacteristic>) =
        characteristics.none() || characteristics.contains(MediaCharacteristic.MAIN)

    // A stored offline licence decides by whether its flag equals 1. Without one, the configured
    // DRM security level decides.
    private fun isForceSoftwareBackedDrmKeyDecoding(): Boolean {
        return offlineLicense?.let { it.forceSoftwareBackedDrmKeyDecoding == 1 } ?: resolveForceSoftwareBackedDrmKeyDecoding()
    }

    // Protected when a non-empty licence URL is present or an offline licence carries data.
    private fun isLicenseProtected(): Boolean {
        return (playoutResponse?.protection?.licenceAcquisitionUrl ?: "").isNotEmpty() ||
            offlineLicense?.data != null
    }

    // Main content stalls are always reported as fatal MCS errors.
    private fun mainContentIsStalled() {
        CvLog.e(tag) { "Main content is stalled | Stalled threshold reached: ${sessionOptions.stallThresholdInMilliseconds}" }
        notifyError(
            "MCS",
            "Playback is stalled in Main Content.".appendStallCheckType(),
            true
        )
    }

    private fun markCsaiAdAsWatched(adBreakId: String, ad: AdData): AdData = csaiAdBreakManager.markCsaiAdAsWatched(adBreakId, ad)

    // A new ticker is made only when none exists or the old one is closed for receive. It uses the
    // tick interval and the async scope's context.
    private fun maybeCreateTicker() {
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

    // Applies only to SSAI-modified sessions that are not live. Both managers are cleared, so the
    // stitched conversion below sees no ad breaks and the resume position equals the main content
    // start. Example: a start of 30000 ms resumes at 30000 ms.
    private fun maybeFallbackToCSAIWithoutAdBreaks() {
        if (playoutResponse?.session is OVP.Session.SSAIModified && !PlaybackType.isLive(playoutResponse?.assetType)) {
            enableCSAI = true
            ssaiAdBreakManager.clearAdBreaks()
            csaiAdBreakManager.clearAdBreaks()

            val noOpAsyncAdProvider = NoOpAsyncAdProvider()
            videoEngineBuilder.setAsyncAltContentProvider(noOpAsyncAdProvider)
            asyncAltContentProvider = noOpAsyncAdProvider

            //Important to use main content playhead here, since we have stripped the stitching
            val playheadInMilliseconds = sessionOptions.startPositionInMilliseconds ?: 0L
            videoEngineBuilder
                .setResumePositionMs(
                    StitchedUtils.convertMainContentToStitchedPositionInMillis(
                        csaiAdBreakManager.obtainAdBreaks(),
                        playheadInMilliseconds
                    )
                )

            setLastKnownPlayhead(playheadInMilliseconds)

            // Listeners learn that the SSAI session has been released.
            forEachListener { listener -> listener.onSSAISessionReleased() }
        }
    }

    // Limits the engine to the largest channel count among the available audio tracks, ignoring a
    // count of 0 or less. For non-DAI transports it also reports 0 to the engine duration as the
    // seekable range, using 0 when there is no player.
    private fun normalizeAudioChannels() {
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
        if (!isDaiCapableTransport(transport)) {
            val durationMillis: Long = player?.durationMs ?: 0L
            mainThreadCoroutineScope.launch {
                forEachListener { listener -> listener.playbackDurationChanged(SeekableTimeRange(0L, durationMillis)) }
            }
        }
    }

    private fun notifyError(
        errorCode: String,
        message: String,
        isFatal: Boolean,
        cause: Throwable? = null
    ) {
        forEachListener { listener -> listener.playbackError(PlayerError(errorCode, message, isFatal, cause = cause)) }
    }

    // Uses the warning's message, or its root cause when the message is null.
    private fun notifyPlayerWarning(warning: Exception) {
        CvLog.w(tag, warning, msg = { "Player warning" })
        val playerWarning = PlayerWarning(
            message = warning.message ?: warning.rootCause(),
            throwable = warning
        )
        forEachListener { it.playbackWarning(playerWarning) }
    }

    // The failover is reported as a non-fatal CDN_FAILOVER error carrying the last known playhead.
    private fun onStreamOpenFailover(failoverUrl: String, failoverCdn: String, exception: Exception) {
        CvLog.d(tag, msg = { "onStreamOpenFailover from [$failoverCdn] to [$failoverUrl]" })
        val failoverToCdnError = PlayerError(
            PlaybackError.CDN_FAILOVER.code,
            exception.message.toString(),
            false,
            lastKnownPosition = lastKnownPlayhead,
            cause = exception
        )
        forEachListener { it.playerCdnSwitched(failoverUrl, failoverCdn, failoverToCdnError) }
    }

    // Converted event messages reach listeners only when they carry at least one tag.
    private fun processEventMessages(presentationTime: HelioEventTime, metadata: Metadata) {
        val presentationTimeInSeconds = getPresentationTimeInSeconds(presentationTime)

        TimedMetadataHandler.convertEventMessageToCommonTimedData(
            presentationTimeInSeconds,
            metadata
        ).forEach { timedMetaData ->
            timedMetaData.takeIf { it.tags.keys.isNotEmpty() }?.let { data ->
                forEachListener { it.onTimedMetaData(data) }
            }
        }
    }

    // Only the first PRIV frame whose owner matches the fixed owner string, ignoring case, is
    // reported. It goes out as an Id3 tag set with its presentation time.
    private fun processNielsenDtvrTags(presentationTime: HelioEventTime, metadata: Metadata) {
        TimedMetadataHandler.getEntries(metadata).asSequence()
            .filterIsInstance<PrivFrame>()
            .filter { it.owner.equals("www.nielsen.com", ignoreCase = true) }
            .firstOrNull()
            ?.also { privFrame ->
                val element = CommonTimedMetaData().apply {
                    addTag("type", "Id3")
                    addTag(
                        "presentationTime",
                        getPresentationTimeInSeconds(presentationTime).toString()
                    )
                    addTag(
                        "messageData",
                        privFrame.owner
                    )
                    addTag(
                        "text",
                        privFrame.owner
                    )
                }
                forEachListener { it.onTimedMetaData(element) }
            }
    }

    private fun processSleBingeTimedMetadata(presentationTime: HelioEventTime, metadata: Metadata) {
        val presentationTimeInSeconds = getPresentationTimeInSeconds(presentationTime)
        // The takeIf predicate fills the tags as a side effect. Each matching text frame adds its
        // tags to the same object, and listeners are called only when at least one was added.
        CommonTimedMetaData()
            .takeIf {
                TimedMetadataHandler.getEntries(metadata).asSequence()
                    .filterIsInstance<TextInformationFrame>()
                    .filter { entry ->
                        entry.id.contains(
                            TimedMetadataHandler.SLE_BINGE_TAG
                        )
                    }
                    .forEach { entry ->
                        it.addTag(
                            "type",
                            "Id3"
                        )
                        it.addTag(
                            "messageData",
                            entry.value
                        )
                        it.addTag(
                            "presentationTime",
                            presentationTimeInSeconds.toString()
                        )
                    }
                it.tags.keys.isNotEmpty()
            }
            ?.let { metaData ->
                forEachListener { it.onTimedMetaData(metaData) }
            }
    }

    // Reported once for each item. Example: a stream start of 10000 ms, an SLE end start time that
    // parses to 5000 ms and an offset of 2 s give 10000 + (5000 - 2000) = 13000 ms.
    private fun processSleEndEvent(eventTime: HelioEventTime, metadata: Metadata) {
        if (!wasSleEndEventNotified) {
            TimedMetadataHandler.getEntries(metadata).asSequence()
                .filterIsInstance<TextInformationFrame>()
                .filter { it.id.contains("TEXT") }
                .firstOrNull()
                ?.also { entry ->
                    val streamStartMs = eventTime.toPresentationTimeInMillis().inWholeMilliseconds
                    // A TTML parser for SLE end events is fetched from the container on each call.
                    val sleEndParser =
                        kodein.di.direct.instance<Any, TTMLParser>(
                            tag = "TTML_PARSER_SLE_END", arg = Unit
                        )
                    val sleEndTTMLEvents =
                        sleEndParser.parse(entry.value).filterIsInstance<SleEndTTMLEvent>()
                    val sleEndTimestampMs = sleEndTTMLEvents.firstOrNull()?.let { sleEndEventWithOffset ->
                        sleEndParser.parseTime(sleEndEventWithOffset.startTime) - sleEndEventWithOffset.offset.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                    }

                    // When the text holds no SleEnd event the latch stays unset, so a later
                    // metadata event can still report.
                    sleEndTimestampMs?.let {
                        val sleEndOffsetTimestampMs = streamStartMs + it
                        wasSleEndEventNotified = true
                        forEachListener {
                            it.onTimedMetaData(CommonTimedMetaData().apply { addTag(CommonTimedMetaData.TAG_SLE_END, sleEndOffsetTimestampMs.toString()) })
                        }
                    }
                }
        }
    }

    private fun refreshVideoViewIfNeeded() {
    }

    // Held back while an ad plays; the ad completion paths clear the flag before calling this.
    private fun reportTrackChangedEvent() {
        if (isAdCurrentlyPlaying) {
            return
        }
        normalizeAudioChannels()

        val audioTrackMetaData = currentExoAudioTrackMetaData()
        val textTrackMetaData = currentExoTextTrackMetaData()

        audioTrackMetaData.firstOrNull { it.isSelected }?.apply {
            currentAudioTrackBitrate = bitrate
            // With a cap in place, a change in the selected audio track's bitrate changes the
            // video share, so the cap is applied again without clearing the buffer.
            currentMaxBitrateCap?.let { cap ->
                setMaximumVideoQuality(cap, currentMaxResolutionCap, false)
            }
        }

        // Receives the selected subtitle track, or null when none is selected.
        stuckSubtitleRemover.onTracksChanged(textTrackMetaData.firstOrNull { it.isSelected })

        forEachListener {
            it.onTracksChanged(audioTracks = audioTrackMetaData, subtitleTracks = textTrackMetaData)
        }
    }

    // FORCE_SW_DECODING always forces software decoding and USE_MAX_DEVICE_LEVEL never does. Any
    // other mode forces it only when hardware Widevine DRM is revoked on this device.
    private fun resolveForceSoftwareBackedDrmKeyDecoding(): Boolean {
        return when (configuration.drmSecurityLevelMode) {

            DrmSecurityLevelMode.FORCE_SW_DECODING -> true

            DrmSecurityLevelMode.USE_MAX_DEVICE_LEVEL -> false

            else ->
                capabilities.hardware.isHardwareDrmRevoked(DrmType.Widevine)
        }
    }

    // Tries each preferred language in order against tracks that have MAIN or no characteristics,
    // and the return leaves the function at the first match. With no match, the first preference
    // is still set. Example: with preferences fr then en, where the only fr track has
    // characteristics without MAIN, en is chosen.
    private fun setPreferredAudio() {
        val preferredAudioLang = sessionOptions.preferredAudioLang
        preferredAudioLang?.forEach { language ->
            availableAudio()
                .filter { isEmptyOrHasMain(it.mediaCharacteristics) }
                .firstOrNull { it.language isSameLanguage language }
                ?.also { track ->
                    player?.setPreferredAudioLanguage(track.language)
                    return
                }
        }

        preferredAudioLang?.firstOrNull()?.also { language ->
            player?.setPreferredAudioLanguage(language)
        }
    }

    // Same search as setPreferredAudio without the characteristics filter, and the appearance is
    // applied before the language. With no preferences at all, subtitles are disabled.
    private fun setPreferredSubtitle() {
        val preferredSubtitleLang = sessionOptions.preferredSubtitleLang
        preferredSubtitleLang?.forEach { language ->

            availableSubtitles()
                .firstOrNull { it.language isSameLanguage language }
                ?.also { track ->
                    setSubtitleAppearance(sessionOptions.subtitleAppearance)
                    player?.setPreferredTextLanguage(track.language)
                    return
                }
        }

        preferredSubtitleLang?.firstOrNull()?.also { language ->
            setSubtitleAppearance(sessionOptions.subtitleAppearance)
            player?.setPreferredTextLanguage(language)
            return
        }

        disableSubtitles()
    }

    // With system captioning off, the appearance's own style is applied. Otherwise the
    // appearance's colours and typeface are preferred, with the user's settings filling any gaps.
    private fun setSubtitleStyleFromCaptioningManagerWithFallbacks(fallbackStyle: SubtitleAppearance) {
        val captioningManager = captioningManager

        if (!captioningManager.isEnabled) {
            CvLog.d(tag, msg = { "Captioning Manager is disabled so using the fallback style" })
            setSubtitleStylesFromSubtitleAppearance(fallbackStyle)
        } else {
            val userStyle = captioningManager.userStyle
            // A style is only applied when the user has not set both colours
            val captionStyle: CaptionStyleCompat? =
                if (!(userStyle.hasForegroundColor() && userStyle.hasBackgroundColor())) {
                    CvLog.d(
                        tag,
                        msg = { "Captioning Manager has default user's settings, using fallbacks where necessary" })
                    CaptionStyleCompat(
                        fallbackStyle.textColor ?: userStyle.foregroundColor,
                        fallbackStyle.backgroundColor
                            ?: userStyle.backgroundColor,
                        0,
                        0,
                        0,
                        fallbackStyle.typeface ?: userStyle.typeface
                    )
                } else {
                    null
                }
            captionStyle?.let {
                player?.setApplyEmbeddedSubtitleStyle(fallbackStyle.applyEmbeddedSubtitleStyle)
                player?.setSubtitleAppearance(captionStyleCompat = it)
            }
        }
    }

    /**
     * Maps all Subtitle Appearance attributes, including character edges, to the UI when applying a custom subtitle style.
     * Unset colours fall back to white text on a black background with a transparent window and edges.
     *
     * @param subtitleStyle The subtitle appearance.
     */
    private fun setSubtitleStyleFromUser(subtitleStyle: SubtitleAppearance) {
        with(subtitleStyle) {
            CaptionStyleCompat(
                textColor ?: Color.WHITE,
                backgroundColor ?: Color.BLACK,
                windowColor ?: Color.TRANSPARENT,
                edgeType,
                edgeColor ?: Color.TRANSPARENT,
                typeface
            ).also { style ->
                player?.setApplyEmbeddedSubtitleStyle(applyEmbeddedSubtitleStyle)
                player?.setSubtitleAppearance(
                    captionStyleCompat = style,
                    subtitleBottomPaddingPercentage = subtitleStyle.textHeight,
                    playerViewHeight = 1
                )
            }
        }
    }

    /**
     * Maps the subset of the available Subtitle Appearance attributes that do not affect character edges.
     *
     * @param subtitleStyle The subtitle appearance.
     */
    private fun setSubtitleStylesFromSubtitleAppearance(subtitleStyle: SubtitleAppearance) {
        with(subtitleStyle) {
            CaptionStyleCompat(
                textColor ?: Color.WHITE,
                backgroundColor ?: Color.BLACK,
                Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_NONE,
                Color.TRANSPARENT,
                typeface
            ).also { style ->
                player?.setApplyEmbeddedSubtitleStyle(applyEmbeddedSubtitleStyle)
                player?.setSubtitleAppearance(
                    captionStyleCompat = style,
                    subtitleBottomPaddingPercentage = subtitleStyle.textHeight,
                    playerViewHeight = 1
                )
            }
        }
    }

    // Seeks to the end of the stalled ad. Example: in a break at 60000 ms with ads of 15000, 20000
    // and 10000 ms, skipping the second ad goes to 95000 ms. Skipping the last ad uses the break's
    // total duration and reports onAdBreakEnded at once. A non-fatal ASC error follows the seek.
    private fun skipAdvert(stitchedAdvert: StitchedAdvert) {
        val ad = stitchedAdvert.ad
        val adId = ad.identifier
        val adBreak = stitchedAdvert.adBreak
        val adsInBreak = adBreak.ads
        adBreak.ads.forEachIndexed { index, adItem ->
            if (adItem.identifier == adId) {
                val positionMs = adBreak.startTime
                val adItemAndPreviousDuration =
                    if (index == adsInBreak.lastIndex) {
                        CvLog.v(tag = tag, msg = { "Skipping the last ad of the ad break" })
                        forEachListener { it.onAdBreakEnded(adBreak) }
                        adBreak.totalDuration
                    } else {
                        CvLog.v(tag = tag, msg = { "Skipping an ad within the ad break" })
                        adsInBreak.take(index + 1).sumOf { it.duration }
                    }

                // seek to the end of the skipped ad
                val endTime = positionMs + adItemAndPreviousDuration

                mainThreadCoroutineScope.launch {
                    setLastKnownPlayState(com.sky.core.player.sdk.common.PlayerState.SEEKING)
                    seekController.skipAdSeek(
                        player,
                        endTime,
                        { forEachListener { it.onAdSkipped(adItem, adBreak) } }
                    )
                    notifyError(
                        "ASC",
                        ("Ad skipped due to a stall detection".appendStallCheckType()),
                        false
                    )
                }
            }
        }
    }

    // The loop ends when the channel is closed or cancelled, as stop() does, and each tick runs
    // the subclass's runTicker.
    private fun startTicker() {
        maybeCreateTicker()

        asyncCoroutineScope.launch {
            for (event in tickerChannel ?: return@launch) {
                runTicker()
            }
        }
    }

    override fun clear() {
        disposeView()
    }

    // A listener that is already present is not added again.
    override fun addListener(listener: PlayerEngineItemListener) {
        if (eventConsumer.contains(listener)) return
        eventConsumer.add(listener)
    }

    private fun List<NetworkStatsInterceptor.BandwidthSample>.toExoBandwidthSamples(): List<BandwidthSample> {
        return map {
            BandwidthSample(
                it.bytesTransferred,
                it.elapsedMs
            )
        }
    }

    // Event position plus the seekable range start, minus 60000 ms, the same amount as
    // liveSeekableStartAdjustment. Example: position 61234 with start 0 gives 1234 ms.
    private fun HelioEventTime.toPresentationTimeInMillis(): Duration {
        return (eventPlaybackPositionMs +
                currentSeekableTimeRange!!.start -
                60000L).toDuration(DurationUnit.MILLISECONDS)
    }

    // Switches CDN while one remains and main asset playback has not started. Otherwise the error
    // is reported, as fatal when playing was ever reached, no CDN remains or the exception is
    // fatal.
    private fun tryOtherCdnOrRaiseError(exception: Exception) {
        if (canFetchNextAvailableCdn()) {
            handleCdnSwitching(exception = exception)
        } else {
            notifyPlayerFatalError(
                exception = exception,
                stopImmediately = stateHistory.hasEnteredPlayingState() || !mediaFactory.hasAvailableCdns()
            )
        }
    }

    // Returns early without a configuration, player, manager or thumbnail data. The duration is
    // read on the main context and the cache is warmed off it. thumbnailCacheIsWarm is sent only
    // when the configuration asks for warming.
    private fun warmThumbnailCache() {
        val thumbnailConfiguration = sessionOptions.thumbnailConfiguration ?: return
        val exoPlayer = player ?: return
        val thumbnailManager = thumbnailManager ?: return
        val hasThumbnails = thumbnailManager.getThumbnailData().isNotEmpty()
        if (!hasThumbnails) return

        forEachListener { it.streamHasValidThumbnails() }

        asyncCoroutineScope.launch {
            val durationForCacheMs = withContext(mainThreadCoroutineScope.coroutineContext) {
                exoPlayer.durationMs
            }
            thumbnailManager.warmCache(durationForCacheMs)
            if (thumbnailConfiguration.warmCache) {
                mainThreadCoroutineScope.launch {
                    forEachListener { it.thumbnailCacheIsWarm() }
                }
            }
        }
    }

    // Forced tracks are hidden; the ids are the engine's track ids.
    override fun availableSubtitles(): List<TextTrackMetaData> {
        return currentExoTextTrackMetaData()
            .filterNot { it.forced }
            .map {
                TextTrackMetaData(
                    it.id,
                    it.name,
                    it.language,
                    it.isSelected
                )
            }
    }

    override fun enableSubtitles(appearance: SubtitleAppearance) {
        setSubtitleAppearance(appearance)
        // Applies the appearance, then turns engine subtitles back on.
        player?.disableSubtitles(false)
    }

    // Clears the preferred language, then clears the selected track. The track is found by using
    // its id as an index into the engine's text tracks.
    override fun disableSubtitles() {
        player?.setPreferredTextLanguage(null)
        availableSubtitles()
            .firstOrNull { it.isSelected }
            ?.let {
                val exoTrackData = player?.trackProvider
                    ?.availableTextTracks
                    ?.getOrNull(it.id)
                if (exoTrackData != null) {
                    player?.clearTrack(exoTrackData)
                }
            }
    }

    // Does nothing once released. Otherwise it stops the session, undoes the full screen
    // registration made in init, hides the debug view and releases the engine.
    override fun disposeView() {
        if (isPlayerReleased) return

        CvLog.d(tag = tag, msg = { "${javaClass.simpleName}-${this.hashCode()} disposeView()" })

        stop()
        unregisterToFullScreenEvent()
        hideDebugVideoView()
        player?.let {
            isPlayerReleased = true
            it.release()
        }
    }

    // Adds the latest stall kind to a message; null leaves the message unchanged.
    protected fun String.appendStallCheckType(): String {
        return when (stallType) {
            DualMethodStallChecker.StallType.Playhead -> "$this - Playback Position Stuck"
            DualMethodStallChecker.StallType.PlayheadWithFramesOnItsWay -> "$this - Playback Position Stuck Faster Than FPS"
            DualMethodStallChecker.StallType.Frames -> "$this - 0 FPS"
            null -> this
        }
    }

    // Subclass hook, called on timeline changes and from seek handling.
    protected abstract fun calcSeekableTimeRangeAndReportIfNew()

    // Gate for every stall check in playbackTimeChanged.
    protected abstract fun canCheckPlayerIsStalled(): Boolean

    // Runs the ad hoc handlers registered for exactly this event class, and removes each handler
    // whose action returns true. Iterating over the filtered copy lets handlers be removed from
    // the original list during the loop.
    protected fun fireAdHocListeners(event: Event, log: Boolean = true, priority: CvLogPriority = CvLog.verbose) {
        if (log) {
            CvLog.println(priority, tag, msg = { "fireAdHocListeners: $event" })
        }

        val triggers = adHocListeners.filter { event::class == it.eventClass }
        triggers.forEach {
            val result = it.action.invoke(event)
            if (result == true) {
                adHocListeners.remove(it)
            }
        }
    }

    // Called once in start() with the playout response; the result also goes into PlayerSettings.
    protected abstract fun createDashManifestPatcherStrategy(response: PlayoutResponse): DashManifestPatcher

    // Used when the transport is DAI capable and CSAI is enabled.
    protected abstract fun createCSAIAdvertProvider(): AsyncAltContentProvider

    // Ad breaks that seek() passes to the seek controller.
    protected abstract fun getAdBreaksForSeek(): List<AdBreakData>

    override fun attemptLivePrerollRecovery() {
    }

    // The 60000 ms that toPresentationTimeInMillis also subtracts.
    override val liveSeekableStartAdjustment: Long
        get() = 60000L

    private lateinit var urlUtilDelegate: Lazy<UrlUtil>

    private lateinit var stuckSubtitleRemoverDelegate: Lazy<StuckSubtitleRemover>

    private lateinit var stallCheckerDelegate: Lazy<DualMethodStallChecker>

    private lateinit var ssaiAdBreakManagerDelegate: Lazy<SSAIAdBreakManager>
    override val playerView: View get() = videoPlayerView

    // A null result sends no playback time event for an ad tick.
    protected abstract fun obtainPlaybackTimeEventDuringAd(
        playheadPosMs: Long,
        mainContentPlaybackTimeMS: Long
    ): ListenerPredicate

    // Its result is dispatched on every main content tick unless the backward threshold bypass
    // applies.
    protected abstract fun obtainPlaybackTimeEventDuringMainContent(
        playheadPosMs: Long,
        mainContentPlaybackTimeMS: Long
    ): ListenerPredicate

    // Null when the id has no mapped break, and the ad break handlers then skip their listener
    // calls.
    protected abstract fun obtainMappedAdBreak(adBreakId: String): AdBreakData?

    protected open fun handleAdCompleteEvent(event: AdCompleteEvent) {
        fireAdHocListeners(event)

        // With no policy the flag counts as true, and the ad is reported unchanged. Only an
        // explicit false marks the ad watched and reports the copy the manager returns. first
        // throws when no ad has the event's id.
        obtainMappedAdBreak(event.adBreakId)?.let { adBreakData ->
            val completedAd = when (configuration.adBreakPolicyConfiguration?.ignoreWatchedFlag ?: true) {
                true -> adBreakData.ads.first { it.identifier == event.adId }
                false -> {
                    val adBreakId = event.adBreakId
                    val ad = adBreakData.ads.first { it.identifier == event.adId }
                    markCsaiAdAsWatched(adBreakId, ad)
                }
            }

            forEachListener { it.onAdEnded(completedAd, adBreakData) }
        }
    }

    // Ad starts that arrive while seeking backwards are dropped under the playhead lock, as ad
    // break starts are.
    protected open fun handleAdStartedEvent(event: AdStartedEvent) {
        mainThreadCoroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            lastKnownPlayheadMutex.withLock {
                if (stateHistory.isSeekingBackwards(lastKnownPlayhead, seekController.seekingToInMillis)) {
                    CvLog.w(tag) { "Ignoring ad started event while seeking backwards" }
                } else {
                    fireAdHocListeners(event)
                    handleMainAssetAdStarted(event)
                }
            }
        }
    }

    protected open fun handleLivePrerollCompleteEvent(event: LivePrerollCompleteEvent) {
        //no op in base
    }

    protected open fun maybeSeekToBeginningOfWindow(position: Long) {
        // no op in base
    }

    protected open fun handleScteSignals(signal: Scte35Signal) {
        // no op in base
    }

    // Returning true tells handlePlayerError that the subclass has dealt with the error.
    protected open fun handlePlayerErrorSpecific(event: PlayerErrorEvent): Boolean {
        return false
    }

    // Maps the exception to an error code and message. For IllegalState and IllegalArgument
    // exceptions the class name prefix is removed and the root cause is appended. Example:
    // "java.lang.IllegalStateException: bad state" becomes "bad state" followed by the root cause.
    // Playback is paused afterwards.
    protected fun notifyPlayerFatalError(exception: Exception, stopImmediately: Boolean) {
        with(HelioErrorCodeMapping) {
            val errorCode = getMappedErrorCodeFromException(exception)
            val isFakeException = exception is IllegalStateException || exception is IllegalArgumentException
            val stackTrace = getErrorMessage(exception)
            notifyError(
                errorCode = errorCode,
                message = if (isFakeException) {
                    stackTrace.replace(Regex("java\\.lang\\.Illegal(State|Argument)Exception[:\\s]*"), "")
                        .plus(" ${exception.rootCause()}")
                        .trim()
                } else {
                    stackTrace
                },
                isFatal = exception.isFatal || stopImmediately,
                cause = exception,
            )
        }
        // Dispatchers.Main.immediate pauses without a fresh dispatch when the call is already on
        // the main thread.
        mainThreadCoroutineScope.launch(Dispatchers.Main.immediate) {
            player?.pause()
        }
    }

    // With a NoOp provider, this call itself clears the ad flag, reports tracks and runs the
    // post-break seek. Only an explicit false for ignoreWatchedFlag marks the SSAI break as
    // watched.
    override fun onAdBreakEnded(adBreak: AdBreakData) {
        val isAlreadyWatchedCSAI = asyncAltContentProvider is NoOpAsyncAdProvider
        if (isAlreadyWatchedCSAI) {
            isAdCurrentlyPlaying = false
            reportTrackChangedEvent()
            handleSeekAfterAdBreak(adBreak)
        }

        val ignoreWatchedFlag = configuration.adBreakPolicyConfiguration?.ignoreWatchedFlag
        if (ignoreWatchedFlag != null && !ignoreWatchedFlag) {
            ssaiAdBreakManager.markSsaiAdBreakAsWatched(adBreak)
        }
    }

    // CSAI ad breaks when CSAI is enabled, SSAI ones otherwise.
    protected fun obtainAdBreaks() = when {
        enableCSAI -> csaiAdBreakManager.obtainAdBreaks()
        else -> ssaiAdBreakManager.obtainAdBreaks()
    }

    // Passed into the CSAI manager; reports a failed ad to listeners.
    fun handleHelioAdCreationError(adBreakData: AdBreakData, adData: AdData, e: Exception) {
        CvLog.e(tag, e) { "Failed to create Helio ad" }
        this@PlayerEngineItemImpl.forEachListener(HelioAdCreationErrorAction(e, adData, adBreakData))
    }

    // Passed into the CSAI manager; reports a failed ad break to listeners.
    fun handleHelioAdBreakCreationError(adBreakData: AdBreakData, e: Exception) {
        CvLog.e(tag, e) { "Failed to create Helio ad break" }
        this@PlayerEngineItemImpl.forEachListener(HelioAdBreakCreationErrorAction(adBreakData))
    }

    // Reads the rendered frame count on the main context, using 0 when there is no player, and
    // stores the stall kind. A non-null kind means stalled.
    protected suspend fun isPlayerStalled(currentPlayHead: Long): Boolean {
        val methodOfCheckingEngine = stallChecker
        val renderedFramesCount = withContext(mainThreadCoroutineScope.coroutineContext) { player?.renderedFramesCount()?.toLong() ?: 0L }
        stallType = methodOfCheckingEngine.checkIfStalled(currentPlayHead, renderedFramesCount)
        return (stallType != null)
    }

    // Sets full or zero volume, replacing any volume set by setVolume.
    override fun mute(on: Boolean) {
        val volume = if (on) 0f else 1f
        player?.setVolume(volume)
    }

    // Must run before start(). It stores the response and the CSAI choice, sets up the ad break
    // mappers and adds empty-break playhead triggers built from the CSAI manager's breaks.
    override fun loadParams(
        params: PlayoutResponse,
        adBreakData: List<AdBreakData>,
        expectedId3Tags: List<String>?,
        enableCSAI: Boolean,
        prefetchedItem: PrefetchedItem?,
        urlTransformer: (String, String?) -> String,
    ) {
        playoutResponse = params
        stuckSubtitleRemover.onLoadParams(params)
        this.enableCSAI = enableCSAI
        setUpAdBreakMappers(adBreakData, params.assetType)
        with(playheadTriggerController) {
            val adBreakTriggers = PlayheadTriggerFactory.getEmptyAdBreakTriggers(
                isLive = PlaybackType.isLive(playoutResponse?.assetType),
                eventConsumer = eventConsumer,
                adBreakData = csaiAdBreakManager.obtainAdBreaks(),
            )
            addAll(adBreakTriggers)
        }
        playerEngineLoadParams = PlayerEngineLoadParams(prefetchedItem, urlTransformer)
    }

    override fun moveSubtitleVertically(verticalPositionOffsetInPixels: Int) {
        player?.setSubtitleVerticalOffset(verticalPositionOffsetInPixels)
    }

    override fun hideDebugVideoView() {
        debugVideoView?.stopSampling()
        debugVideoView?.visibility = View.GONE
        debugVideoView = null
    }

    // Sends the exception through the normal player error path with no event time.
    override fun inducePlaybackError(error: Exception) {
        handlePlayerError(PlayerErrorEvent(null, UnknownException(error)))
    }

    override fun nextSeekQueueItem(): Pair<Long, Any?>? = seekController.nextSeekQueueItem()

    // Supplies no alternate content; onAdBreakStarted and onAdBreakEnded also test for this type.
    inner class NoOpAsyncAdProvider : AsyncAltContentProvider {

        override suspend fun getAltContent(): List<AltContentItem> {
            return emptyList()
        }

        override fun getSupportedType(): AlternateContentStrategy {
            return AlternateContentStrategy.NONE
        }
    }

    // Only with a NoOp provider does this call set the ad flag.
    override fun onAdBreakStarted(adBreak: AdBreakData) {
        if (asyncAltContentProvider is NoOpAsyncAdProvider) {
            isAdCurrentlyPlaying = true
        }
    }

    override fun onLiveSsaiAdBreakDataReceived(adBreaks: List<AdBreakData>) {
    }

    /** Pauses playback. */
    override fun pause() {
        player?.pause()
    }

    /** Starts playback of the current media. */
    override fun play() {
        // Without media nothing happens. Any live engine is released first, then a fresh one is
        // built from the builder and the current media.
        val media = this.media ?: return
        if (!isPlayerReleased) {
            player?.let {
                isPlayerReleased = true
                it.release()
            }
        }

        if (sessionOptions.startWithDebugVideoViewVisible) {
            showDebugVideoView() // we'll want to add the debug UI if we have a specific option selected
        }

        val context = videoPlayerView.context

        player = videoEngineBuilder.build(context, media, createHelioVideoViewProvider())
        // Marked live right after the build, so stop() and disposeView() act on this engine.
        isPlayerReleased = false

        // Muting and the preferred audio language are applied before load().
        if (sessionOptions.startMuted) {
            mute(true)
        }

        setPreferredAudio()

        player?.load()

        // The ticker and device health collection start after load(), and this item is one of the
        // health data collectors.
        startTicker()
        deviceHealthCollector.start(
            DeviceHealthCollector.getDataCollectors(
                videoPlayerView.context,
                configuration.analyticsEventsSamplingMilliseconds
            ) + this
        ) {
            handleDeviceHealthEvent(it)
        }
    }

    // Per-tick playhead update. The position is read on the main context. Under the playhead lock
    // it is converted to main content time and handled either as an ad tick or as a main content
    // tick with triggers, stall checks and the backward threshold. The collected listener events
    // are dispatched on the main scope afterwards.
    protected suspend fun playbackTimeChanged() {
        if (isPlayerReleased) {
            return
        }

        val playhead = withContext(mainThreadCoroutineScope.coroutineContext) {
            player?.playbackPositionMs() ?: 0L
        }

        val events = mutableListOf<(PlayerEngineItemListener) -> Unit>()

        // Set when the playhead moved backwards within the threshold during ad playback;
        // the last known playhead is then left unchanged.
        val bypassUpdateLastKnownPlayhead = Ref.BooleanRef()

        getLastKnownPlayheadMutex().withLock {
            // CSAI or SSAI breaks, with empty ones filtered out, feed the stitched conversion.
            val adBreaksOrdered = if (enableCSAI) {
                csaiAdBreakManager.obtainAdBreaks().filterNonEmpty()
            } else {
                ssaiAdBreakManager.obtainAdBreaks().filterNonEmpty(false)
            }

            // A pooled timeline is borrowed for the conversion and returned as soon as its ad
            // status and main content position have been read.
            val stitchedToMainContentTimeline = stitchedTimelinePool.remove().let {
                StitchedUtils.convertStitchedToMainContentPositionMillis(
                    it,
                    adBreaksOrdered,
                    playhead
                )
            }
            val adStatus = stitchedToMainContentTimeline.adStatus
            val mainContentPlayhead = stitchedToMainContentTimeline.mainContentPlaybackTimeMS
            stitchedTimelinePool.offer(stitchedToMainContentTimeline)

            // A non-null ad status means the playhead is inside an ad.
            if (adStatus != null) {
                CvLog.v(tag) {
                    "Player is currently playing an ADVERT."
                }

                // Ad position updates and ad stall checks happen only after an ad break has
                // started.
                if (isAdCurrentlyPlaying) {
                    if (canCheckPlayerIsStalled() && isPlayerStalled(playhead)) {
                        adIsStalled(adStatus)
                    }

                    events.add { it.onAdPositionUpdate(adStatus.adPositionMs, adStatus.adBreakPositionMs, adStatus.ad, adStatus.adBreak) }
                }

                obtainPlaybackTimeEventDuringAd(playhead, mainContentPlayhead)?.let {
                    events.add(it)
                }
            } else {
                // Triggers fire only while PLAYING, over the range from the previous main content
                // playhead to this one, for example 10000..10500.
                getLastKnownPlayState().takeIf { it == com.sky.core.player.sdk.common.PlayerState.PLAYING }
                    ?.let {
                        lastKnownMainContentPlayhead?.let { lastKnownPlayhead ->
                            getPlayheadTriggerController().notifyTriggersInPlayheadRange(
                                lastKnownPlayhead..mainContentPlayhead,
                                mainThreadCoroutineScope
                            )
                        }
                    }

                // Updated on every main content tick, whether or not triggers fired.
                lastKnownMainContentPlayhead = mainContentPlayhead

                if (canCheckPlayerIsStalled() && isPlayerStalled(playhead)) {
                    // A second conversion with fallbackToStitched checks whether the stall lies in
                    // an ad.
                    val stitchedTimelineWithFallback =
                        StitchedUtils.convertStitchedToMainContentPositionMillis(
                            stitchedTimelinePool.remove(),
                            adBreaksOrdered,
                            playhead,
                            fallbackToStitched = true
                        ).also {
                            stitchedTimelinePool.offer(it)
                        }

                    val adStatusAfterFirstQuartile = stitchedTimelineWithFallback.adStatus
                    val wentStalledBeforePlayingFirstAdvert = adStatusAfterFirstQuartile != null &&
                            adStatusAfterFirstQuartile.adBreak.positionWithinStream?.type == AdPositionType.PreRoll

                    // A stall inside a pre-roll advert is reported as an advert stall, any other as a main content stall.
                    if (adStatusAfterFirstQuartile != null && wentStalledBeforePlayingFirstAdvert) {
                        adIsStalled(adStatusAfterFirstQuartile)
                    } else if (!wentStalledBeforePlayingFirstAdvert) {
                        mainContentIsStalled()
                    }
                }

                // Backward distance from the last known playhead; a null value counts as the
                // current playhead, giving 0. Example: last 10150 ms and now 10000 ms give 150,
                // inside 1..200. An ad-flagged PLAYING tick then keeps the old playhead and sends
                // no time event.
                val bufferFromLastSeek = (lastKnownPlayhead ?: playhead) - playhead
                bypassUpdateLastKnownPlayhead.element =
                    isAdCurrentlyPlaying &&
                            getLastKnownPlayState() == com.sky.core.player.sdk.common.PlayerState.PLAYING &&
                            bufferFromLastSeek in SEEKING_BACKWARDS_DURING_ADBREAK_THRESHOLD_RANGE

                if (!bypassUpdateLastKnownPlayhead.element) {
                    events.add(obtainPlaybackTimeEventDuringMainContent(playhead, mainContentPlayhead))
                } else {
                    CvLog.w(tag) {
                        "Playhead seeking backwards inside thresh-hold during ad playback buffered : $bufferFromLastSeek, bypassing updateLastKnownPlayhead"
                    }
                }
            }
        }

        // Events are dispatched after the lock is released.
        mainThreadCoroutineScope.launch {
            events.forEach {
                this@PlayerEngineItemImpl.dispatchEvent(it)
            }
        }

        // The bypass leaves lastKnownPlayhead at its earlier value.
        if (!bypassUpdateLastKnownPlayhead.element) {
            lastKnownPlayhead = playhead
        }
    }

    override fun removeListener(listener: PlayerEngineItemListener) {
        eventConsumer.remove(listener)
    }

    // Clears only the CSAI manager's breaks.
    override fun resetAdBreakData() = csaiAdBreakManager.clearAdBreaks()

    /** Resumes the playback. */
    override fun resume() {
        player?.play()
    }

    // Called for each tick received from tickerChannel.
    protected abstract suspend fun runTicker()

    // Handlers waiting for an event class; fireAdHocListeners removes each one whose action
    // returns true.
    private val adHocListeners: MutableList<AdHocHandler<*>> = mutableListOf()
    // Delegates to the seek controller with the subclass's ad breaks and the current seekable
    // range. The controller may set the play state through the callback.
    override fun seek(mainContentPositionInMillis: Long, exact: Boolean) {
        seekController.seekWithAdBreaks(
            player = player,
            mainContentPositionInMillis = mainContentPositionInMillis,
            exact = exact,
            adBreaks = getAdBreaksForSeek(),
            currentSeekableTimeRange = currentSeekableTimeRange,
            lastKnownPlayStateCallback = { setLastKnownPlayState(it) },
            eventConsumer = eventConsumer
        )
        CvLog.d(tag) { "Seek requested" }
    }

    // SEEKING is recorded before the controller seeks.
    override fun seekToPlaybackStart() {
        setLastKnownPlayState(com.sky.core.player.sdk.common.PlayerState.SEEKING)
        seekController.seekToPlaybackStart(player, eventConsumer)
    }

    // audioId is an index into the engine's audio tracks. During an ad the selection waits as a
    // handler on TracksChangedEvent. A false result, while an ad still plays or for an invalid
    // index, keeps the handler registered, and true removes it.
    override fun selectAudio(audioId: Int) {
        val performSelectTrack: (Event?) -> Boolean = performSelectTrack@{
            if (isAdCurrentlyPlaying) {
                return@performSelectTrack false
            }
            CvLog.d(tag) { "Selecting audio track $audioId of ${player?.trackProvider?.availableAudioTracks}" }

            val trackSuccessfullySelected: Boolean? = player?.trackProvider?.availableAudioTracks?.getOrNull(audioId)?.let { track ->
                player?.selectTrack(track)
                player?.setPreferredAudioLanguage(track.language)
                true // this will get propagated to 'trackSuccessfullySelected'
            }

            // An invalid index reports a non-fatal IPE error.
            trackSuccessfullySelected ?: run {
                notifyError(
                    "IPE",
                    "Attempted to select an invalid track with id $audioId",
                    false
                )
                false
            }
        }

        if (isAdCurrentlyPlaying) {
            adHocListeners.add(
                AdHocHandler(TracksChangedEvent::class, performSelectTrack)
            )
        } else {
            performSelectTrack(null)
        }
    }

    // Same deferral as selectAudio, but only the track is selected and no preferred language is
    // set.
    override fun selectSubtitle(subtitleId: Int) {
        val performSelectTrack: (Event?) -> Boolean = performSelectTrack@{
            if (isAdCurrentlyPlaying) {
                return@performSelectTrack false
            }
            CvLog.d(tag) { "Selecting subtitle track $subtitleId of ${player?.trackProvider?.availableTextTracks}" }

            val trackSuccessfullySelected: Boolean? = player?.trackProvider?.availableTextTracks?.getOrNull(subtitleId)?.let { track ->
                player?.selectTrack(track)
                true // this will get propagated to 'trackSuccessfullySelected'
            }

            trackSuccessfullySelected ?: run {
                notifyError(
                    "IPE",
                    "Attempted to select an invalid track with id $subtitleId",
                    false
                )
                false
            }

        }

        if (isAdCurrentlyPlaying) {
            adHocListeners.add(AdHocHandler(TracksChangedEvent::class, performSelectTrack))
        } else {
            performSelectTrack(null)
        }
    }

    // Stores both caps, then gives the selector the cap minus the audio bitrate. Example: a cap of
    // 5000000 with 128000 of audio gives 4872000. A null cap stays null and skips buffer clearing.
    override fun setMaximumVideoQuality(maximumBitrate: Int?, maxResolution: Pair<Int, Int>?, shouldClearBuffer: Boolean) {
        currentMaxBitrateCap = maximumBitrate
        currentMaxResolutionCap = maxResolution

        // The video cap leaves room for the bitrate of the current audio track
        val nextMaximumBitrateBps = currentMaxBitrateCap?.let { it - currentAudioTrackBitrate }
        CvLog.i(tag) {
            "Setting maximum video bitrate to $nextMaximumBitrateBps " +
                "(total cap $maximumBitrate, audio $currentAudioTrackBitrate)"
        }
        videoQualitySelector.setMaximumVideoQuality(maximumBitrate = nextMaximumBitrateBps, maxResolution = maxResolution)

        if (shouldClearBuffer && nextMaximumBitrateBps != null) {
            clearBuffer(nextMaximumBitrateBps)
        }
    }

    // With no appearance or no source, nothing is applied. APP uses the appearance's colours,
    // SYSTEM starts from the captioning manager with the appearance as fallback, and any other
    // source applies nothing.
    open fun setSubtitleAppearance(appearance: SubtitleAppearance?) {
        val source = appearance?.source
        if (appearance == null || source == null) {
            CvLog.d(tag) { "No subtitle appearance to apply" }
            return
        }
        when (source) {
            SubtitleAppearance.Source.APP -> {
                CvLog.d(tag) { "Applying subtitle appearance $appearance" }
                setSubtitleStylesFromSubtitleAppearance(appearance)
            }
            SubtitleAppearance.Source.SYSTEM -> setSubtitleStyleFromCaptioningManagerWithFallbacks(appearance)
            SubtitleAppearance.Source.USER -> {
                // System captioning settings take precedence over the user's appearance
                if (!captioningManager.isEnabled) {
                    setSubtitleStyleFromUser(appearance)
                }
            }
            else -> Unit
        }
    }

    // Called by loadParams with the ad breaks and the asset type.
    protected abstract fun setUpAdBreakMappers(adBreakData: List<AdBreakData>, assetType: PlaybackType)
    // Live pre-roll setup that start() gives to the builder; null in the base.
    protected open fun setUpLivePrerollAdBreaks(): HelioLivePrerollSetUpData? = null

    override fun setVolume(volume: Float) {
        this.player?.setVolume(volume)
    }

    // Creates and starts the debug view only when none is showing.
    override fun showDebugVideoView() {
        if (debugVideoView == null) {
            debugVideoView = videoPlayerView.getDebugViewView().apply {
                this.videoDebugEventProvider = this@PlayerEngineItemImpl.videoDebugEventProvider
                startSampling()
                visibility = View.VISIBLE
            }
        }
    }


    override fun start(options: SessionOptions) {
        // Stored first because sessionOptions is read throughout the rest of this method.
        setSessionOptions(sessionOptions = options)

        // Throws IllegalArgumentException when loadParams has not run.
        val playoutResponse = requireNotNull(playoutResponse)

        // set the stall threshold
        stallChecker.stallThresholdMs = options.stallThresholdInMilliseconds
        // tick interval, how often the stall checker checks for playback progress
        stallChecker.tickInterval = options.tickIntervalFrequency.milliseconds

        val manifestPatcherStrategy = createDashManifestPatcherStrategy(playoutResponse)

        dashManifestPatcher = manifestPatcherStrategy
        // Listeners learn the software decoding choice before the engine is configured.
        this.forEachListener {
            it.setForceSoftwareDecoding(isForceSoftwareBackedDrmKeyDecoding())
        }

        videoEngineBuilder /* apply generic settings  */.run {
            // Built from the session options and device capabilities. Each optional duration below
            // replaces its field through copy only when the option is set.
            val playerSettings = PlayerSettings(
                playerBufferSetting = with(PlayerSettingOptions) { sessionOptions.getInitialBufferSetting(
                    type = playoutResponse.assetType
                ) },
                bufferingStrategy = getBufferingStrategy(sessionOptions = options),
                startBitrate = options.startingBitRate,
                bandwidthFraction = sessionOptions.adaptiveTrackSelectionBandwidthFraction,
                dryRun = deviceCapabilityChecker.hasCapability(DeviceCapabilityType.TUNNELING, buildPropProvider),
                supportsEAC3 = capabilities.isEac3CapableAndAllowed(),
                supports60fps = capabilities.is60fpsAllowed(),
                client = kodein.direct.instanceOrNull<OkHttpClient>(),
                stallThresholdMs = options.stallThresholdInMilliseconds,
                multiplier = options.bufferMultiplier,
                patcher = manifestPatcherStrategy,
                isHideEventStreams = options.hideEventStreams,
                is4k60fpsOutOfMemoryWorkaroundActive = options.apply4k60fpsOutOfMemoryTracksWorkaround,
                disableAdStallResiliency = sessionOptions.disableAdStallResiliency,
                filterUnsupportedLanguagesTextTracks = options.filterUnsupportedLanguagesTextTracks,
                bitrateSelector = prefetchBitrateSelector,
                disableFullNetworkSpeedCheck = sessionOptions.disableFullNetworkSpeedCheck,
                preferredSubtitleFormatType = sessionOptions.preferredSubtitleFormatType.toHelioTextTrackFormatType(),
                latencyNetworkSamples = networkStats.latencySamples,
                bandwidthSamples = networkStats.bandwidthSamples.toExoBandwidthSamples(),
                videoQualitySelector = videoQualitySelector as? ExoVideoQualitySelector,
                vodPlaybackSpeedConfiguration = with(PlayerSettingOptions) { sessionOptions.getVodPlaybackSpeedConfiguration() },
                useCachedAllocator = with(PlayerSettingOptions) { sessionOptions.useCachedAllocator() },
                requestTimeOutInMilliSeconds = sessionOptions.requestTimeOutInMilliSeconds
            ).let { config ->
                // Apply minimum buffer for stream playback if configured
                sessionOptions.minimumBufferDuringStreamPlayback?.let { minBufferMs ->
                    config.copy(minBufferDuringStreamPlaybackMs = minBufferMs.toInt())
                } ?: config
            }.let { config ->
                // Apply minimum duration for quality increase if configured
                options.minDurationForQualityIncreaseMs?.let { durationMs ->
                    config.copy(minDurationForQualityIncreaseMs = durationMs)
                } ?: config
            }.let { config ->
                // Apply maximum duration for quality decrease if configured
                options.maxDurationForQualityDecreaseMs?.let { durationMs ->
                    config.copy(maxDurationForQualityDecreaseMs = durationMs)
                } ?: config
            }.let { config ->
                // Apply minimum duration to retain after discard if configured
                options.minDurationToRetainAfterDiscardMs?.let { durationMs ->
                    config.copy(minDurationToRetainAfterDiscardMs = durationMs)
                } ?: config
            }

            // Chosen from the ABR strategy and installed on the builder; createMedia uses the same
            // factory.
            playerComponentFactory = playerComponentFactoryCreator.createPlayerComponentFactory(
                sessionOptions = sessionOptions,
                playerSettings = playerSettings
            )
            setPlayerComponentFactory(playerComponentFactory = playerComponentFactory)
        }

        // May throw DrmError for offline media without a valid licence, before any engine exists.
        createMedia(
            playoutResponse = playoutResponse,
            loadParams = requireNotNull(playerEngineLoadParams)
        )

        videoEngineBuilder.setHelioLivePrerollSetUpData(helioLivePrerollSetUpData = setUpLivePrerollAdBreaks())

        // DRM settings are added only for protected content; DrmType.None leaves the builder
        // without them.
        playoutResponse.protection.type.takeIf { it != DrmType.None }?.let {
            videoEngineBuilder.setDrmConfig(drmConfig = getDrmConfiguration(drmType = it))
        }

        videoEngineBuilder.setShouldAutoPlay(sessionOptions.autoPlay)

        // Without a start position, playback starts at zero
        val startPositionInMilliseconds = sessionOptions.startPositionInMilliseconds ?: 0L
        // The engine resumes in stitched time, with the ad breaks counted in, while
        // lastKnownPlayhead keeps the main content position.
        val stitchedStartPositionInMilliseconds = StitchedUtils.convertMainContentToStitchedPositionInMillis(
            mainContentPositionInMillis = startPositionInMilliseconds,
            adBreaks = csaiAdBreakManager.obtainAdBreaks()
        )

        positionResumedOnStartMs = stitchedStartPositionInMilliseconds
        videoEngineBuilder.setResumePositionMs(resumePositionMs = stitchedStartPositionInMilliseconds)
        setLastKnownPlayhead(newPlayhead = startPositionInMilliseconds)

        // Events are bound and the advert provider is set before play(), so the engine is built
        // with both in place.
        bindEvents(videoEngineBuilder)
        addAdvertProvider()

        play()
    }

    // While LOADING, the queue is dropped rather than stored. Otherwise the controller updates it
    // and seeks through seek().
    override fun updateSeekQueueAndSeek(seekQueue: List<Pair<Long, Any?>>) {
        when (lastKnownPlayState) {
            com.sky.core.player.sdk.common.PlayerState.LOADING -> {
                // not ready to accept OnSeek events
            }

            else -> seekController.updateSeekQueueAndExecute(seekQueue) { mainContentPositionInMillis, exact ->
                seek(mainContentPositionInMillis = mainContentPositionInMillis, exact = exact as? Boolean ?: false)
            }
        }
    }

    /**
     * Stops playback
     */
    open fun stop() {
        // Does nothing once released. stop() itself never sets isPlayerReleased.
        if (isPlayerReleased) {
            return
        }

        tickerChannel?.cancel()
        thumbnailManager?.destroy()
        deviceHealthCollector.stop()
        // A failing engine stop becomes a non-fatal IPE error, and playhead triggers are cleared
        // in either case.
        try {
            player?.stop()
        } catch (ex: Exception) {
            CvLog.e(
                tag,
                ex
            ) { "Underlying player threw an Exception trying to execute Player's Stop." }
            notifyError(
                message = ex.message ?: "Underlying player threw an NPE, trying to execute Player's Stop.",
                isFatal = false,
                errorCode = "IPE",
                cause = ex
            )
        } finally {
            playheadTriggerController.clearAllTriggers()
        }
    }

    override fun tag(): String = this.tag

    // Audio and video bitrates for listeners; equality and hash code use both fields.
    class Bitrate(
        private var audio: Int = 0,
        private var video: Int = 0
    ) {

        /**
         * Example: audio 128000 and video 4000000 give 4128000.
         */
        val combined: Int get() = audio + video

        /**
         * Only audio and video changes are notified; handleBitrateChanged ignores other track
         * types.
         */
        fun isNotifiableType(trackType: @C.TrackType Int): Boolean {
            return trackType == C.TRACK_TYPE_VIDEO || trackType == C.TRACK_TYPE_AUDIO
        }

        /**
         * Other track types change nothing.
         */
        fun setByTrackType(trackType: @C.TrackType Int, bitrate: Int) {
            when (trackType) {
                C.TRACK_TYPE_AUDIO -> audio = bitrate

                C.TRACK_TYPE_VIDEO -> video = bitrate
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Bitrate) return false

            if (audio != other.audio) return false
            if (video != other.video) return false

            return true
        }

        override fun hashCode(): Int {
            var result = audio
            result = 31 * result + video
            return result
        }

        override fun toString(): String {
            return "Bitrate(audio=$audio, video=$video)"
        }
    }

    // A pending action for one event class. A lambda action compares by identity, so two handlers
    // are equal only when they share the same action instance.
    class AdHocHandler<T : Event>(val eventClass: KClass<T>, val action: (Event?) -> Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdHocHandler<*>) return false

            if (eventClass != other.eventClass) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = eventClass.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String {
            return "AdHocHandler(eventClass=$eventClass, action=$action)"
        }
    }
}
