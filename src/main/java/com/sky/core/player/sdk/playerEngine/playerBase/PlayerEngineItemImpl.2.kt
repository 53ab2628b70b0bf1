package com.sky.core.player.sdk.playerEngine.playerBase

import android.os.Handler
import android.os.Looper
import android.view.accessibility.CaptioningManager
import androidx.core.view.descendants
import com.comcast.helio.ads.AsyncAltContentProvider
import com.comcast.helio.api.HelioVideoEngine
import com.comcast.helio.api.HelioVideoEngineBuilder
import com.comcast.helio.api.player.BasePlayerComponentFactory
import com.comcast.helio.offline.OfflineLicense
import com.comcast.helio.offline.OfflineLicenseManager
import com.comcast.helio.player.media.Media
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.comcast.helio.subscription.ManifestDownloadEvent
import com.google.android.exoplayer2.ui.SubtitleView
import com.sky.core.player.sdk.common.DeviceCapabilityOverrideChecker
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.debug.DebugVideoView
import com.sky.core.player.sdk.debug.DeviceHealthCollector
import com.sky.core.player.sdk.debug.DeviceHealthCollectorArgs
import com.sky.core.player.sdk.debug.VideoDebugEventProvider
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.networkStats.NetworkStats
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.CSAIAdBreakManager
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.CSAIAdBreakMapperArgs
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.SSAIAdBreakManager
import com.sky.core.player.sdk.playerEngine.playerBase.seek.SeekController
import com.sky.core.player.sdk.playerEngine.playerBase.seek.SeekControllerArgs
import com.sky.core.player.sdk.playerEngine.playerBase.stallchecker.DualMethodStallChecker
import com.sky.core.player.sdk.sessionController.AllocationCacheStats
import com.sky.core.player.sdk.sessionController.InternalPlaybackEventListener
import com.sky.core.player.sdk.shared.StitchedAdvert
import com.sky.core.player.sdk.shared.StitchedTimeline
import com.sky.core.player.sdk.thumbnails.ThumbnailManager
import com.sky.core.player.sdk.time.Clock
import com.sky.core.player.sdk.time.SeekableTimeRange
import com.sky.core.player.sdk.ui.VideoPlayerView
import com.sky.core.player.sdk.util.BuildPropProvider
import com.sky.core.player.sdk.util.Capabilities
import com.sky.core.player.sdk.util.UrlUtil
import kotlinx.coroutines.channels.ReceiveChannel
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

abstract class PlayerEngineItemImpl(
    private val videoPlayerView: VideoPlayerView,
    protected val capabilities: Capabilities,
    protected val configuration: Configuration,
    protected val playbackType: PlaybackType,
    private val internalPlaybackEventListener: InternalPlaybackEventListener?,
    private val kodein: DI
) : AbstractPlayerEngineItem(kodein), DataCollector<PlaybackData>, PlaybackErrorInducer {
    private val tag = PlayerEngineItemImpl::class.java.simpleName
    /**
     * direct.instance() resolves during construction, while the "by kodein.instance()" properties
     * below resolve on first access.
     */
    private val playerComponentFactoryCreator: PlayerComponentFactoryCreator = kodein.direct.instance()
    protected var playerComponentFactory: BasePlayerComponentFactory? = null
    var videoEngineBuilder: HelioVideoEngineBuilder = kodein.direct.instance()
    val buildPropProvider: BuildPropProvider by kodein.instance()
    val captioningManager: CaptioningManager by kodein.instance()
    val clock: Clock by kodein.instance()
    val deviceCapabilityChecker: DeviceCapabilityOverrideChecker by kodein.instance()
    protected val mediaFactory: MediaFactory by kodein.instance()
    /**
     * Created once per instance and posts to the main thread; open so subclasses can supply
     * another handler.
     */
    open val mainHandler: Handler = Handler(Looper.getMainLooper())
    protected val offlineLicenseManager: OfflineLicenseManager by kodein.instance()
    protected val seekController: SeekController by kodein.instance(arg = SeekControllerArgs(playbackType))
    protected val urlUtil: UrlUtil by kodein.instance()

    protected var thumbnailManager: ThumbnailManager? = null
    protected var offlineLicense: OfflineLicense? = null
    /**
     * Starts at Bitrate(0, 0); only this class can replace it.
     */
    var bitrate = Bitrate(0, 0)
    private set
    protected var currentMaxResolutionCap: Pair<Int, Int>? = null
    protected var currentMaxBitrateCap: Int? = null
    protected var playoutResponse: PlayoutResponse? = null
    /**
     * Outside code can read it but only this class assigns it; reading it before the first
     * assignment throws.
     */
    lateinit var stallType: DualMethodStallChecker.StallType
    private set
    var currentAudioTrackBitrate: Int = 0
    protected var tickerChannel: ReceiveChannel<Unit>? = null

    @Suppress("MemberVisibilityCanBePrivate")
    protected var debugVideoView: DebugVideoView? = null
    /**
     * Must stay below videoEngineBuilder: property initializers run in declaration order, and this
     * one reads the builder eagerly.
     */
    protected var videoDebugEventProvider: VideoDebugEventProvider = kodein.direct.instance(arg = videoEngineBuilder)

    // Clears any cues left on the player's subtitle view
    private val stuckSubtitleRemover: StuckSubtitleRemover by kodein.instance(arg = {
        videoPlayerView.descendants.filterIsInstance<SubtitleView>().firstOrNull()?.setCues(emptyList())
    })
    protected val networkStats: NetworkStats by kodein.instance()
    protected val videoQualitySelector: MaximumVideoQualitySelector by kodein.instance()

    //A pooled set of StitchedTimelines.
    private val stitchedTimelinePool: Queue<StitchedTimeline> = ConcurrentLinkedQueue<StitchedTimeline>().apply {
        // Ten timelines are created up front. The concurrent queue lets them be offered and polled
        // from different threads without extra locking.
        for (i in 1..10) offer(StitchedTimeline())
    }

    private val stallChecker: DualMethodStallChecker by kodein.instance()
    var wasSleEndEventNotified = false
    protected var manifestDownloadEvent: ManifestDownloadEvent? = null
    protected var playerEngineLoadParams: PlayerEngineLoadParams? = null
    protected var positionResumedOnStartMs = 0L
    protected var prefetchBitrateSelector: PrefetchBitrateSelector? = null
    protected var dashManifestPatcher: DashManifestPatcher? = null
    private var asyncAltContentProvider: AsyncAltContentProvider? = null
    protected val ssaiAdBreakManager: SSAIAdBreakManager by kodein.instance()
    /**
     * The argument is built during construction. Its lambdas capture this instance and forward
     * each stitched advert to the CSAI start and end handlers.
     */
    private val csaiAdBreakManager: CSAIAdBreakManager by kodein.instance(
        arg = CSAIAdBreakMapperArgs(
            { stitchedAdvert: StitchedAdvert -> onCSAIStitchedAdPlaybackStarted(stitchedAdvert) },
            { stitchedAdvert: StitchedAdvert -> onCSAIStitchedAdPlaybackEnded(stitchedAdvert) }
        )
    )
    protected open var enableCSAI = true

    var isFirstBufferingEvent = true
    var isAdCurrentlyPlaying: Boolean = false
    protected open var currentSeekableTimeRange = SeekableTimeRange(0)

    /**
     * Must be assigned before adIsStalled runs, because it reads the stall threshold; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sessionOptions: SessionOptions

    protected open var lastKnownMainContentPlayhead: Long? = 0L

    /**
     * The argument is evaluated when this delegate is built, so it captures the
     * videoDebugEventProvider set at construction. Reassigning that property later does not reach
     * the collector.
     */
    open val deviceHealthCollector: DeviceHealthCollector by kodein.instance(arg = DeviceHealthCollectorArgs(videoDebugEventProvider))

    /**
     * Starts true because no player exists yet (player is null).
     */
    protected var isPlayerReleased = true

    protected open val adHocListeners: List<PlaybackEventListener> = kodein.direct.instance()

    protected var player: HelioVideoEngine? = null

    private var startedPlaybackWithinMainAsset = false

    private val allocCacheReadStats = AllocationCacheStats()
    private val allocCacheWriteStats = AllocationCacheStats()

    protected var media: Media? = null

    /**
     * Init blocks run in textual order with property initializers, so every property above is
     * already set when this registration runs.
     */
    init {
        //Register for fullscreen events
        registerToFullScreenEvent()
    }

    /**
     * Logs the configured threshold, then skips the stalled advert rather than waiting for it.
     */
    private fun adIsStalled(stitchedAdvert: StitchedAdvert) {
        CvLog.e(tag = tag) { "Ad playback is stalled | Stalled threshold reached: ${sessionOptions.stallThresholdInMilliseconds}" }
        skipAdvert(stitchedAdvert)
    }

    companion object {
        /**
         * Inclusive at both ends: 1 and 200 fall inside, 0 does not.
         */
        private val SEEKING_BACKWARDS_DURING_ADBREAK_THRESHOLD_RANGE = 1..200
    }
}
