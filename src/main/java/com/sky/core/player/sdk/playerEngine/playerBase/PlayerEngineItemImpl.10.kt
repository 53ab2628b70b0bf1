package com.sky.core.player.sdk.playerEngine.playerBase

import android.view.View
import com.comcast.helio.ads.AlternateContentStrategy
import com.comcast.helio.ads.AsyncAltContentProvider
import com.comcast.helio.ads.Scte35Signal
import com.comcast.helio.api.HelioVideoEngine
import com.comcast.helio.api.HelioVideoEngineBuilder
import com.comcast.helio.subscription.AdCompleteEvent
import com.comcast.helio.subscription.AdStartedEvent
import com.comcast.helio.subscription.LivePrerollCompleteEvent
import com.comcast.helio.subscription.PlayerErrorEvent
import com.comcast.helio.subscription.UnknownException
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.sdk.common.HelioErrorCodeMapping
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.debug.DebugVideoView
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.exception.rootCause
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.SSAIAdBreakManager
import com.sky.core.player.sdk.playerEngine.playerBase.stallchecker.DualMethodStallChecker
import com.sky.core.player.sdk.prefetch.PrefetchedItem
import com.sky.core.player.sdk.trigger.PlayheadTriggerFactory
import com.sky.core.player.sdk.ui.VideoPlayerView
import com.sky.core.player.sdk.util.UrlUtil
import java.util.Queue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal abstract class PlayerEngineItemImpl :
    AbstractPlayerEngineItem(),
    DataCollector<PlaybackData>,
    PlaybackErrorInducer {

    private val tag = javaClass.simpleName

    protected var playoutResponse: PlayoutResponse? = null
    protected var videoEngineBuilder: HelioVideoEngineBuilder? = null
    lateinit var configuration: Configuration
        private set
    open lateinit var sessionOptions: SessionOptions

    /**
     * These Lazy delegates are lateinit, so the matching getters throw until they are assigned.
     */
    private lateinit var urlUtilDelegate: Lazy<UrlUtil>
    protected val urlUtil: UrlUtil get() = urlUtilDelegate.value

    private lateinit var stuckSubtitleRemoverDelegate: Lazy<StuckSubtitleRemover>
    protected val stuckSubtitleRemover: StuckSubtitleRemover get() = stuckSubtitleRemoverDelegate.value

    private lateinit var stallCheckerDelegate: Lazy<DualMethodStallChecker>
    protected val stallChecker: DualMethodStallChecker get() = stallCheckerDelegate.value

    private lateinit var ssaiAdBreakManagerDelegate: Lazy<SSAIAdBreakManager>
    protected val ssaiAdBreakManager: SSAIAdBreakManager get() = ssaiAdBreakManagerDelegate.value

    private lateinit var videoPlayerView: VideoPlayerView
    private var debugVideoView: DebugVideoView? = null
    override val playerView: View get() = videoPlayerView

    /**
     * Returns null once isPlayerReleased is set, and each such read reports a non-fatal "IPE"
     * error. Callers use player?. so that calls made after release do nothing.
     */
    protected var player: HelioVideoEngine? = null
        get() {
            return if (isPlayerReleased) {
                IllegalAccessException().also { error ->
                    CvLog.w(tag, error) { "Player accessed after it was released" }
                    notifyError(
                        errorCode = "IPE",
                        message = "call to player when it was already released",
                        isFatal = false,
                        cause = error,
                    )
                }
                null
            } else {
                field
            }
        }
    private var playerEngineLoadParams: PlayerEngineLoadParams<Any>? = null

    private var asyncAltContentProvider: AsyncAltContentProvider? = null

    protected lateinit var stitchedTimelinePool: Queue<DataAdapter<Event>>

    internal var isAdCurrentlyPlaying = false

    internal var positionResumedOnStartMs = 0L

    private var stallType: DualMethodStallChecker.StallType? = null

    var startedPlaybackWithinMainAsset = false
        private set

    private var enableCSAI = false
    protected var isPlayerReleased = false

    // Alternate content provider that never supplies any content.
    inner class NoOpAsyncAdProvider : AsyncAltContentProvider {
        /**
         * Always yields no alternate content.
         */
        override suspend fun getAltContent(): List<Nothing> = emptyList()

        override val supportedType: AlternateContentStrategy
            get() = AlternateContentStrategy.NONE
    }

    protected abstract fun obtainPlaybackTimeEventDuringAd(
        playheadPosMs: Long,
        mainContentPlaybackTimeMS: Long
    ): (Any?) -> Unit

    protected abstract fun obtainPlaybackTimeEventDuringMainContent(
        playheadPosMs: Long,
        mainContentPlaybackTimeMS: Long
    ): (Any?) -> Unit

    protected abstract fun obtainMappedAdBreak(adBreakId: String): AdBreakData?

    protected open fun handleAdCompleteEvent(event: AdCompleteEvent) {
        fireAdHocListeners(event)

        obtainMappedAdBreak(event.adBreakId)?.let { adBreakData ->
            val completedAd = when (configuration.adBreakPolicyConfiguration?.ignoreWatchedFlag ?: true) {
                true -> adBreakData.ads.first { it.identifier == event.adId }
                false -> {
                    val adBreakId = event.adBreakId
                    val ad = adBreakData.ads.first { it.identifier == event.adId }
                    // When the flag is honoured, the value returned by markCsaiAdAsWatched is
                    // passed to onAdEnded in place of the looked-up ad.
                    markCsaiAdAsWatched(adBreakId, ad)
                }
            }

            forEachListener { it.onAdEnded(completedAd, adBreakData) }
        }
    }

    protected open fun handleAdStartedEvent(event: AdStartedEvent) =
        runBlocking {
            lastKnownPlayheadMutex.withLock {
                // Ads passed over during a backwards seek would otherwise report a start.
                if (stateHistory.isSeekingBackwards(lastKnownPlayhead, seekController.seekingToInMillis)) {
                    CvLog.w(tag) { "Ignoring ad started event while seeking backwards" }
                } else {
                    fireAdHocListeners(event)
                    handleMainAssetAdStarted(event)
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

    protected open fun handlePlayerErrorSpecific(event: PlayerErrorEvent): Boolean {
        return false
    }

    protected fun notifyPlayerFatalError(exception: Exception, stopImmediately: Boolean) {
        with(HelioErrorCodeMapping) {
            val errorCode = getMappedErrorCodeFromException(exception)
            // For these two types the stack text drops the exception class prefix and appends the
            // root cause. For example, "java.lang.IllegalStateException: boom" becomes "boom
            // <rootCause>".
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
                isFatal = isFatal(exception) || stopImmediately,
                cause = exception,
            )
        }
        // Pausing runs for fatal and non-fatal reports alike, on the main dispatcher because the
        // player is driven from the main thread.
        mainThreadCoroutineScope.launch(Dispatchers.Main.immediate) {
            player?.pause()
        }
    }

    override fun onAdBreakEnded(adBreak: AdBreakData) {
        // Ad-playing state is reset and the post-break seek is handled here only when the provider
        // is NoOpAsyncAdProvider.
        val isAlreadyWatchedCSAI = asyncAltContentProvider is NoOpAsyncAdProvider
        if (isAlreadyWatchedCSAI) {
            isAdCurrentlyPlaying = false
            reportTrackChangedEvent()
            handleSeekAfterAdBreak(adBreak)
        }

        val ignoreWatchedFlag = configuration.adBreakPolicyConfiguration?.ignoreWatchedFlag
        // Only an explicit false marks the SSAI break as watched. A null setting leaves it
        // unmarked, matching the default in handleAdCompleteEvent.
        if (ignoreWatchedFlag != null && !ignoreWatchedFlag) {
            ssaiAdBreakManager.markSsaiAdBreakAsWatched(adBreak)
        }
    }

    protected fun obtainAdBreaks() = when {
        enableCSAI -> csaiAdBreakManager.obtainAdBreaks()
        else -> ssaiAdBreakManager.obtainAdBreaks()
    }

    fun handleHelioAdCreationError(adBreakData: AdBreakData, adData: AdData, e: Exception) {
        CvLog.e(tag, e) { "Failed to create Helio ad" }
        this@PlayerEngineItemImpl.forEachListener { it.onAdError(e, adData, adBreakData) }
    }

    fun handleHelioAdBreakCreationError(adBreakData: AdBreakData, e: Exception) {
        CvLog.e(tag, e) { "Failed to create Helio ad break" }
        this@PlayerEngineItemImpl.forEachListener { it.onAdBreakError(adBreakData) }
    }

    protected suspend fun isPlayerStalled(currentPlayHead: Long): Boolean {
        val methodOfCheckingEngine = stallChecker
        // The frame count is read on the main-thread context. It is 0 when there is no player.
        val renderedFramesCount = withContext(mainThreadCoroutineScope.coroutineContext) { player?.renderedFramesCount() ?: 0L }
        // The result is kept in stallType as well as driving the return value.
        stallType = methodOfCheckingEngine.checkIfStalled(currentPlayHead, renderedFramesCount)
        return (stallType != null)
    }

    override fun mute(on: Boolean) {
        val volume = if (on) 0f else 1f
        player?.setVolume(volume)
    }

    override fun loadParams(
        params: PlayoutResponse,
        adBreakData: List<AdBreakData>,
        expectedId3Tags: List<Timeline<Any>.Id3Tag>?,
        enableCSAI: Boolean,
        prefetchedItem: PrefetchedItem?,
        urlTransformer: (String, CDN) -> String,
    ) {
        playoutResponse = params
        stuckSubtitleRemover.onLoadParams(params)
        this.enableCSAI = enableCSAI
        // The mappers are set up before csaiAdBreakManager.obtainAdBreaks is read below.
        setUpAdBreakMappers(adBreakData, params.assetType)
        with(playheadTriggerController) {
            // The triggers are built from the CSAI breaks whatever the value of enableCSAI.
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
        // Sampling stops before the view is hidden. Clearing the reference makes repeat calls do
        // nothing.
        debugVideoView?.stopSampling()
        debugVideoView?.visibility = View.GONE
        debugVideoView = null
    }

    override fun inducePlaybackError(error: Exception) {
        // An induced error goes through the same handling path as a real player error.
        handlePlayerError(PlayerErrorEvent(null, UnknownException(error)))
    }

    override fun nextSeekQueueItem(): Pair<Long, Long>? = seekController.nextSeekQueueItem()

    override suspend fun getThumbnailFor(position: Long): Any? {
        // Falls back to super when there is no player or no thumbnail. Each read of player after
        // release reports its own IPE error.
        return if (player == null) {
            null
        } else {
            player?.getThumbnailForCurrentPlayhead()
        } ?: super.getThumbnailFor(position)
    }
}
