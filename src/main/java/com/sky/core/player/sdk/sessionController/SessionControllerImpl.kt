/*
 * Runs one playback session end to end. It asks a session precursor for playout data and ad breaks
 * on its own coroutine scope, collects the precursor's responses, and on success creates and
 * starts a player engine item on the main thread. Engine callbacks become transitions of a state
 * machine and are passed on to the addon manager and to client listeners, mostly through
 * threadScope.postInMainThreadIfNeeded. Ad break lists, selected tracks, seek markers and a retry
 * cache are shared across these paths. A player error leads to a session retry that rebuilds the
 * options and engine item, to a live preroll recovery, or to an error state; shutdown cancels the
 * scope and releases the view, engine item and polls.
 */
package com.sky.core.player.sdk.sessionController

import android.app.Activity
import android.view.WindowManager
import com.sky.core.player.addon.common.AddonManagerAction
import com.sky.core.player.addon.common.AddonManagerDelegate
import com.sky.core.player.addon.common.CapReason
import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.ads.AdStatus
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.data.AdvertisingViews
import com.sky.core.player.addon.common.data.CommonEventData
import com.sky.core.player.addon.common.data.RetryMode
import com.sky.core.player.addon.common.error.AdBreakRequestError
import com.sky.core.player.addon.common.error.AdInsertionException
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.error.CommonPlayerWarning
import com.sky.core.player.addon.common.playout.CommonStopReason
import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.addon.common.playout.ScreenState
import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse
import com.sky.core.player.addon.common.util.Collections
import com.sky.core.player.sdk.addon.AddonManager
import com.sky.core.player.sdk.ads.filterNonEmpty
import com.sky.core.player.sdk.bookmark.BookmarkService
import com.sky.core.player.sdk.common.AdStateCode
import com.sky.core.player.sdk.common.AudioTrackMetaData
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.JourneyContext
import com.sky.core.player.sdk.common.MaxVideoFormat
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.common.PrefetchStageConfiguration
import com.sky.core.player.sdk.common.TextTrackMetaData
import com.sky.core.player.sdk.common.areAdBreaksImminent
import com.sky.core.player.sdk.common.areAdBreaksRecent
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.common.ovp.toCommon
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.AdaptiveTrackSelectionInfo
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.DeviceContextArgs
import com.sky.core.player.sdk.data.DownloadSessionItem
import com.sky.core.player.sdk.data.EventData
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.PinRequiredInfo
import com.sky.core.player.sdk.data.PinResponseCompletable
import com.sky.core.player.sdk.data.PlayerEngineItemArgs
import com.sky.core.player.sdk.data.PrefetchingControllerArgs
import com.sky.core.player.sdk.data.PrefetchingOptions
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.exception.BufferingTimeoutException
import com.sky.core.player.sdk.exception.DrmError
import com.sky.core.player.sdk.exception.ErrorCodeBuilder
import com.sky.core.player.sdk.exception.OvpException
import com.sky.core.player.sdk.exception.PlaybackDrmError
import com.sky.core.player.sdk.exception.PlayerError
import com.sky.core.player.sdk.exception.PlayerErrorChecker
import com.sky.core.player.sdk.exception.PlayerWarning
import com.sky.core.player.sdk.log.VideoStartupTimer
import com.sky.core.player.sdk.playerEngine.playerBase.PlaybackErrorInducer
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItem
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemInternal
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemListener
import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse
import com.sky.core.player.sdk.prefetch.PrefetchedItem
import com.sky.core.player.sdk.prefetch.PrefetchingControllerInternal
import com.sky.core.player.sdk.remoteconfiguration.cdncapinstructions.CdnCapInstructionsService
import com.sky.core.player.sdk.sessionController.fsm.FinalState
import com.sky.core.player.sdk.sessionController.fsm.StateLivePrerollRecovery
import com.sky.core.player.sdk.sessionController.fsm.StateMachine
import com.sky.core.player.sdk.time.Clock
import com.sky.core.player.sdk.time.SeekableTimeRange
import com.sky.core.player.sdk.subtitles.SubtitleAppearance
import com.sky.core.player.sdk.trackselection.CapOrigin
import com.sky.core.player.sdk.trackselection.InternalQualityCap
import com.sky.core.player.sdk.trackselection.MaximumVideoQuality
import com.sky.core.player.sdk.trackselection.VideoQualityCap
import com.sky.core.player.sdk.trackselection.VideoQualityCapSelector
import com.sky.core.player.sdk.trigger.PlayheadTriggerController
import com.sky.core.player.sdk.trigger.PlayheadTriggerFactory
import com.sky.core.player.sdk.ui.VideoPlayerView
import com.sky.core.player.sdk.util.Capabilities
import com.sky.core.player.sdk.util.CvsdkLivePrerollUtil
import com.sky.core.player.sdk.util.ThreadScope
import com.sky.core.player.sdk.util.isMainThread
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.instanceOrNull

/**
 * Acts as session controller, player engine listener, buffering timer listener and addon manager
 * delegate at once, so engine, timer and addon callbacks all arrive on this one object.
 * clearSession is not used here directly; it is only handed to the state machine.
 */
internal class SessionControllerImpl(
    sessionItem: SessionItem,
    options: SessionOptions,
    private val sessionMetadata: SessionMetadata,
    sessionListener: SessionEventListener?,
    prefetchingController: PrefetchingControllerInternal?,
    advertEventListeners: List<AdListener>,
    private val sessionInjector: DIAware,
    clearSession: () -> Unit,
) : SessionControllerInternal, PlayerEngineItemListener, BufferingTimer.Listener, AddonManagerDelegate {

    /**
     * Reassigned when a pin is set or overridden, so later precursor requests and bookmarks use
     * the latest copy of the item.
     */
    private var sessionItem: SessionItem = sessionItem

    /**
     * Replaced as a whole on retry by mutateSessionOptionsForRetry, and changed in place by mute
     * through startMuted.
     */
    private var options: SessionOptions = options

    private var sessionListener: SessionEventListener? = sessionListener

    /**
     * Built from the constructor arguments, not the mutable fields; retrySession casts it to
     * SessionCapabilities to push in the rebuilt options.
     */
    private val sessionCapabilities: Capabilities by sessionInjector.instance(
        tag = "SESSION_CAPABILITIES",
        arg = SessionCapabilitiesArgs(sessionItem, options)
    )

    /**
     * Adding a new Job gives this scope its own job, so shutdown can cancel this session's
     * coroutines by cancelling that job without cancelling the injected scope's job.
     */
    private val asyncCoroutineScope: CoroutineScope =
        sessionInjector.direct.instance<CoroutineScope>(tag = "ASYNC_COROUTINE_SCOPE") + Job()

    /**
     * Reuses the given prefetching controller's precursor when there is one. Otherwise a precursor
     * is built through injection, staged to STOP_AT_ADS. asyncCoroutineScope must be declared
     * above this line, because its value is passed in during construction.
     */
    private val sessionPrecursor: SessionPrecursor = prefetchingController?.sessionPrecursor
        ?: sessionInjector.direct.instance<PrefetchingControllerArgs, SessionPrecursor>(
            arg = PrefetchingControllerArgs(
                this.sessionItem,
                PrefetchingOptions(PrefetchStageConfiguration.STOP_AT_ADS),
                this.options,
                sessionMetadata,
                asyncCoroutineScope
            )
        )

    private val tag: String = "SessionController#${hashCode()}"

    /**
     * Latest ad break list outside a live preroll. It is emptied when the SSAI session is released
     * and is used for error ad-state codes, seek enforcement and watched marking.
     */
    private var adBreaks: List<AdBreakData> = emptyList()
    // Ad breaks that contain ads
    private var nonEmptyAdBreaks: List<AdBreakData> = emptyList()
    /**
     * Filled only while a live preroll is pending, that is, before playback first reaches the
     * playing state. It is cleared in onLivePrerollCompleted.
     */
    private var livePrerollAdBreaks: List<AdBreakData> = emptyList()
    /**
     * Set by onSSAISessionReleased and reset only by retrySession. While it is true, ad break
     * lists that are not a live preroll are ignored.
     */
    private var ssaiReleased = false

    /**
     * Endpoints from the last playout response. initializeCoordinatedCapInstructions polls them.
     */
    private var cdnEndPoints: List<OVP.Cdn> = emptyList()

    /**
     * Copied into a mutable list so the delayed status controller can be added to it during
     * construction. Most iteration goes through forEachAdListener, which locks on this list.
     */
    private val adListeners: MutableList<AdListener> = advertEventListeners.toMutableList()
    private val configuration: Configuration = sessionInjector.direct.instance()

    private var hasLivePreroll: Boolean = false

    /**
     * Null when the session's buffering timeout is zero or negative. For example, a timeout of 0
     * gives the state machine no timer. Otherwise the timer is created on first access, with the
     * timeout as its argument.
     */
    private val bufferingTimer: BufferingTimer? by lazy {
        this.options.getSessionBufferingTimeout(configuration)
            .takeIf { it > 0 }
            ?.let { timeout ->
                sessionInjector.direct.instance<Long, BufferingTimer>(arg = timeout)
            }
    }

    private val job: CompletableJob = SupervisorJob()
    private val bookmarkService: BookmarkService by sessionInjector.instance()
    private val videoStartupTimer: VideoStartupTimer by sessionInjector.instance()

    private val nonLinearAds: MutableList<NonLinearAdData> = mutableListOf()

    /**
     * Null until the user pauses or resumes. After that it replaces the autoPlay option when an
     * engine item is started, so a retried session keeps the user's last pause or resume choice.
     */
    private var overrideAutoPlay: Boolean? = null

    private val threadScope: ThreadScope = sessionInjector.direct.instance()

    private val checkMainThreadOrRaiseException: () -> Unit by sessionInjector.instance(tag = "MAIN_THREAD_CHECK")

    private val playheadTriggerController: PlayheadTriggerController by sessionInjector.instance()

    /**
     * Updated on each duration change. Its end is used as the duration for the end-of-stream
     * bookmark and as the live edge when working out a live retry position.
     */
    private var currentSeekableTimeRange: SeekableTimeRange = SeekableTimeRange(0L)
    private val clock: Clock by sessionInjector.instance()

    /**
     * Holds the current CDN, mute, volume and audio and subtitle choices, so they can be applied
     * again after a retry rebuilds the engine item.
     */
    private val sessionRetryCache = SessionRetryCache()

    private val playerErrorChecker: PlayerErrorChecker by sessionInjector.instance()

    private val cdnCapInstructionsService: CdnCapInstructionsService by sessionInjector.instance()

    /**
     * When live preroll is enabled with a positive buffering event delay, client events go through
     * a DelayedStatusChangedController. It wraps the client listener, or an empty listener when
     * there is none, and it is also added as an ad listener so it sees ad events. In every other
     * case the plain client listener is used. maybeDiscardSessionEventListenerWrapper later
     * switches back to the plain listener.
     */
    private var sessionEventListenerWrapper: SessionEventListener? =
        if (this.options.livePrerollEnabled && this.options.livePrerollBufferingEventDelayMs > 0) {
            sessionInjector.direct.instance<DelayedStatusChangedControllerArgs, DelayedStatusChangedController>(
                arg = DelayedStatusChangedControllerArgs(
                    this.sessionListener ?: object : SessionEventListener {},
                    this.options,
                    threadScope
                )
            ).also { delayedEventListenerController ->
                adListeners.add(delayedEventListenerController)
            }
        } else {
            this.sessionListener
        }

    /**
     * Takes the precursor's content manager and points it at the wrapper, which is why the wrapper
     * has to be initialised above this line.
     */
    private val sessionContentManager: SessionContentManager =
        sessionPrecursor.sessionContentManager.also { sessionContentManager ->
            sessionContentManager.setSessionEventListener(sessionEventListenerWrapper)
        }

    /**
     * Created on first access, as in start. It gets function references so it can trigger
     * bookmarks, read the timeline position, apply the cached volume after a retry, start preroll
     * recovery and begin CDN cap polling without holding this controller's internals.
     */
    private val machine: StateMachine by lazy {
        StateMachine(
            sessionEventListenerWrapper,
            threadScope,
            bufferingTimer,
            this,
            ::setMidStreamBookmark,
            addonManager,
            videoStartupTimer,
            clearSession,
            ::setEndOfStreamBookmark,
            ::timelineCurrentPosition,
            ::bufferingAfterRetry,
            ::attemptLivePrerollRecovery,
            ::initializeCoordinatedCapInstructions
        )
    }

    private val videoView: VideoPlayerView by sessionInjector.instance()
    private val hostActivity: Activity? by sessionInjector.instanceOrNull()

    /**
     * Built from the initial options. Its init is deferred until an engine item exists; see
     * initialiseVideoQualityCapSelector.
     */
    private var videoQualityCapSelector: VideoQualityCapSelector =
        sessionInjector.direct.instance<SessionOptions, VideoQualityCapSelector>(arg = this.options)

    /**
     * Fixed at construction from the initial options' advertising strategy override, so a retry
     * does not change it.
     */
    private val isAdInsertionEnabled: Boolean = this.options.advertisingStrategyOverride != AdvertisingStrategy.None

    private var playerEngineItemOrNull: PlayerEngineItem? = null
    /**
     * Any access, even a position read, creates an engine item when none is held. After
     * retrySession nulls the reference, the next access builds a fresh item and initialises the
     * cap selector again for it.
     */
    private val playerEngineItem: PlayerEngineItem
        get() = playerEngineItemOrNull ?: createItemInternal().also {
            playerEngineItemOrNull = it
            initialiseVideoQualityCapSelector()
        }

    /**
     * seekStart and seekingTo are set by seek and cleared by the next time update. Until then,
     * isSeekingBackwards can suppress ad start events.
     */
    private var seekStart: Long? = null
    private var seekingTo: Long? = null

    /**
     * Decided in startPlayerEngineItem for each engine start. It chooses which time and range
     * values are reported and which ad break list the engine is loaded with.
     */
    private var isCSAIEnabled: Boolean = false

    /**
     * Locks on the list so an add or clear on another thread cannot interleave with the iteration.
     */
    private fun forEachAdListener(action: (AdListener) -> Unit) {
        synchronized(adListeners) { adListeners.forEach(action) }
    }

    private fun shouldSkipWatchedAdBreaks() = addonManager.shouldSkipWatchedAdBreaks(sessionItem.assetType.toCommon())

    /**
     * addonManager and sessionAdManager are read through the precursor on each access, so they
     * follow whatever the precursor currently holds.
     */
    private val addonManager: AddonManager
        get() = sessionPrecursor.addonManager

    private val sessionAdManager: SessionAdManager
        get() = sessionPrecursor.sessionAdManager

    private val assetMetadata get() = sessionMetadata.assetMetadata

    private var ovpCapabilities: OVP.Capabilities? = null

    /**
     * Finds the stored break with the same start time, from the preroll list while a preroll is
     * pending and from adBreaks otherwise, so listeners receive the stored instance with its
     * copied or watched statuses. If the engine passes a break starting at 30000 and a stored
     * break starts at 30000, the stored one is returned; if none matches, the argument itself is
     * returned.
     */
    private fun getMatchingAdBreakFromPrivateState(adBreakData: AdBreakData): AdBreakData {
        val adBreakLookupList = if (hasLivePreroll) {
            livePrerollAdBreaks
        } else {
            adBreaks
        }
        return adBreakLookupList.firstOrNull { it.startTime == adBreakData.startTime } ?: adBreakData
    }

    /**
     * In milliseconds: 6000 for live types and 1000 for others. It is the window
     * getFormattedErrorCode gives to the imminent and recent ad break checks.
     */
    private val preAdBreakThreshold: Long
        get() = if (isLive()) 6000 else 1000

    private val postAdBreakThreshold: Long
        get() = if (isLive()) 6000 else 1000

    private fun isLive() = PlaybackType.isLive(sessionItem.assetType)

    /**
     * Picks the ad state in order: an active ad break wins, then an imminent break, then a recent
     * break, then main content. The vsf flag is set while retrying or before playback first
     * reached the playing state.
     */
    private fun getFormattedErrorCode(originalErrorCode: String, errorLastKnownPosition: Long? = null): String =
        ErrorCodeBuilder(originalErrorCode)
            .withAdState(
                when {
                    inAdBreak -> AdStateCode.Advert
                    adBreaks.areAdBreaksImminent(errorLastKnownPosition, preAdBreakThreshold) -> AdStateCode.PreAdBreak
                    adBreaks.areAdBreaksRecent(errorLastKnownPosition, postAdBreakThreshold) -> AdStateCode.PostAdBreak
                    else -> AdStateCode.MainContent
                }
            )
            .withMachineState(machine.currentState)
            .withSessionStateCode(machine.sessionStateCode)
            .withVsf(machine.isRetrying || !machine.enteredPlayingState)
            .build()

    /**
     * Returns a lambda that is evaluated at each heartbeat. Clip, preview, VOD, full event replay
     * and download report the current position then; the live types report null.
     */
    private fun getHeartbeatPositionCallback(type: PlaybackType): () -> Long? = {
        when (type) {
            PlaybackType.Clip,
            PlaybackType.Preview,
            PlaybackType.VOD,
            PlaybackType.FullEventReplay,
            PlaybackType.Download -> getCurrentPositionInMilliseconds()
            PlaybackType.SingleLiveEvent,
            PlaybackType.Linear -> null
        }
    }

    /**
     * Builds one seek queue: each enforced break's start time with true as its flag, then the
     * target with the caller's exact flag. Breaks at 60000 and 120000 with a target of 300000 give
     * [(60000,true),(120000,true),(300000,exact)].
     */
    fun adBreakAwareSeek(positionInMilliseconds: Long, exact: Boolean, adBreaks: List<AdBreakData>) {
        threadScope.postInMainThreadIfNeeded {
            playerEngineItem.updateSeekQueueAndSeek(adBreaks.map { Pair<Long, Any?>(it.startTime, true) } + Pair<Long, Any?>(positionInMilliseconds, exact))
        }
    }

    /**
     * True when the target lies within 10000 ms either side of any break start, bounds included. A
     * break at 60000 covers 50000 to 70000.
     */
    fun isSeekAroundAdBreak(seekTo: Long): Boolean =
        adBreaks.any { seekTo in (it.startTime - 10000L)..(it.startTime + 10000L) }

    /**
     * Moves the machine to its initial state first. It then launches the response subscription
     * and, after that, launches the first precursor request, passing this controller as the addon
     * manager delegate.
     */
    internal fun start() {
        CvLog.d(tag) { "start" }
        machine.initialState()
        listenForPrecursorResponses()
        asyncCoroutineScope.launch {
            sessionPrecursor.requestPrecursorResponse(
                sessionItem = sessionItem,
                addonManagerDelegate = this@SessionControllerImpl,
                ovpRequestParams = OVPRequestParams(
                    machine.pinAttempts,
                    resolveJourneyContext(),
                    sessionRetryCache.currentCdn
                )
            )
        }
        CvLog.d(tag) { "start: done" }
    }

    /**
     * Subscribes to the precursor's responses
     */
    internal fun listenForPrecursorResponses() {
        // Collection runs on the session scope, and cancellable lets it stop once shutdown cancels
        // that scope.
        asyncCoroutineScope.launch {
            sessionPrecursor.subscribe()
                .cancellable()
                .collect { response ->
                    handlePrecursorResponse(response)
                }
        }
    }

    /**
     * Ignores any response once the machine is in a final state. On success, the first endpoint
     * becomes the current CDN for retries and cap polling. Ad breaks are stored before
     * onPlayoutResponse, so the engine item, which is started later in a coroutine, is loaded with
     * them.
     */
    private fun handlePrecursorResponse(precursorSessionResponse: PrecursorSessionResponse) {
        if (isSessionStopped()) {
            CvLog.w(tag) { "handlePrecursorResponse: $precursorSessionResponse" }
            return
        }
        when (precursorSessionResponse) {
            is PrecursorSessionResponse.Success -> {
                threadScope.postInMainThreadIfNeeded {
                    sessionEventListenerWrapper?.onPlayoutDataReceived(precursorSessionResponse.playoutResponse)
                }
                precursorSessionResponse.playoutResponse.asset?.endpoints?.firstOrNull()?.let { firstCdn ->
                    sessionRetryCache.currentCdn = firstCdn.name
                    cdnCapInstructionsService.setCurrentCdnUrl(firstCdn.url)
                }
                onAdBreakDataReceived(precursorSessionResponse.adBreakDataHolder)
                onPlayoutResponse(precursorSessionResponse.playoutResponse)
                // Seeds the last known position with the requested start, or 0 when none was
                // given.
                machine.lastKnownPlaybackPosition = options.startPositionInMilliseconds ?: 0L
            }
            is PrecursorSessionResponse.Error -> {
                CvLog.e(tag) { "handlePrecursorResponse: $precursorSessionResponse" }
                handleErrorResponse(precursorSessionResponse)
            }
            is PrecursorSessionResponse.WaitingForPin -> handlePinRequired(precursorSessionResponse)
            is PrecursorSessionResponse.PrecursorSessionStateUpdate -> updatePrecursorSessionState(precursorSessionResponse.state)
            is PrecursorSessionResponse.SessionStateCodeUpdate -> machine.sessionStateCode = precursorSessionResponse.code
            else -> Unit
        }
    }

    /**
     * OVP errors go straight to the state machine's error transition. PlayerErrors go through
     * playbackError, so they can be retried. Any other throwable is wrapped as a PlayerError with
     * code OEC and its message, or a fixed text when it has none.
     */
    private fun handleErrorResponse(response: PrecursorSessionResponse.Error) {
        when (val error = response.error) {
            is OvpException -> ovpErrorOccurred(error)
            is PlayerError -> {
                CvLog.e(tag) { "handleErrorResponse: $response" }
                playbackError(error)
            }
            else -> {
                CvLog.e(tag) { "handleErrorResponse: unknown error $response" }
                playbackError(
                    PlayerError(
                        "OEC",
                        error.message ?: "Unknown OVP error occurred",
                        cause = error
                    )
                )
            }
        }
    }

    /**
     * The cast means the pin flow expects an OvpSessionItem. The pin is cleared and the playout
     * request is repeated without initialising the addon manager again, since the first request
     * did that.
     */
    private fun onOverridePin() {
        sessionItem = (sessionItem as OvpSessionItem).copy(pin = null)
        machine.currentState.makingPlayoutRequest()
        asyncCoroutineScope.launch {
            sessionPrecursor.requestPrecursorResponse(
                sessionItem = sessionItem,
                ovpRequestParams = OVPRequestParams(
                    machine.pinAttempts,
                    resolveJourneyContext(),
                    sessionRetryCache.currentCdn
                ),
                initialiseAddOnManager = false
            )
        }
    }

    /**
     * Stores the entered pin and override flag on a new copy of the item, then repeats the playout
     * request the same way onOverridePin does.
     */
    private fun onPinSet(pin: String, isPinOverride: Boolean) {
        sessionItem = (sessionItem as OvpSessionItem).copy(pin = pin, isPinOverride = isPinOverride)
        machine.currentState.makingPlayoutRequest()
        asyncCoroutineScope.launch {
            sessionPrecursor.requestPrecursorResponse(
                sessionItem = sessionItem,
                ovpRequestParams = OVPRequestParams(
                    machine.pinAttempts,
                    resolveJourneyContext(),
                    sessionRetryCache.currentCdn
                ),
                initialiseAddOnManager = false
            )
        }
    }

    private fun onPinCancelled() {
        stop()
    }

    /**
     * Puts the machine into waiting-for-user-input, then hands the listener a completable wired to
     * onPinSet, onPinCancelled and onOverridePin, together with the reason and attempt count from
     * the response.
     */
    private fun handlePinRequired(response: PrecursorSessionResponse.WaitingForPin) {
        machine.currentState.waitingForUserInput()
        threadScope.postInMainThreadIfNeeded {
            sessionEventListenerWrapper?.onPinRequired(
                sessionItem,
                PinRequiredInfo(response.error.reason, response.pinAttempts),
                PinResponseCompletable(::onPinSet, ::onPinCancelled, ::onOverridePin)
            )
        }
    }

    /**
     * Maps precursor progress onto machine transitions. When analytics addons start and a host
     * activity is available, a device context is built from it and given to the addon manager;
     * without an activity nothing is sent. Other states are ignored.
     */
    private fun updatePrecursorSessionState(newState: PrecursorSessionState) {
        CvLog.d(tag) { "updatePrecursorSessionState: $newState" }
        when (newState) {
            PrecursorSessionState.AddonManagerInitStart ->
                machine.currentState.addonManagerInit()
            PrecursorSessionState.MakingPlayoutRequest ->
                machine.currentState.makingPlayoutRequest()
            PrecursorSessionState.ActivatingDrm ->
                machine.currentState.activatingDRM()
            PrecursorSessionState.FetchingAds ->
                machine.currentState.fetchingAds()
            PrecursorSessionState.AnalyticsAddonsStarted -> {
                hostActivity?.let {
                    val deviceContext = sessionInjector.direct.instance<DeviceContextArgs, DeviceContext>(
                        arg = DeviceContextArgs(it, configuration)
                    )
                    addonManager.onUpdateDeviceContext(deviceContext)
                }
            }
            else -> Unit
        }
    }

    /**
     * Only VOD, full event replay and download forward bookmarks to the addon manager; live and
     * other types are skipped.
     */
    private fun notifyOnBookmarkSet(bookmark: Long?) {
        when (sessionItem.assetType) {
            PlaybackType.VOD,
            PlaybackType.FullEventReplay,
            PlaybackType.Download -> addonManager.onBookmarkSet(bookmark)
            else -> Unit // do nothing
        }
    }

    /**
     * Called by the state machine. The addon manager is told about the position straight away,
     * without waiting for the bookmark service's completion callbacks.
     */
    private fun setMidStreamBookmark() {
        threadScope.postInMainThreadIfNeeded {
            val position = getCurrentPositionInMilliseconds()
            bookmarkService.setBookmark(
                sessionItem,
                sessionMetadata,
                position,
                Completable<Unit, Throwable>(
                    { CvLog.d(tag) { "setMidStreamBookmark: bookmark set" } },
                    { CvLog.w(tag) { "setMidStreamBookmark: failed $it" } }
                )
            )
            notifyOnBookmarkSet(position)
        }
    }

    /**
     * Reads the credits start only from download items. The saved value comes from
     * computeEndOfStreamBookmark, so a finished asset or one past the credits stores 0.
     */
    private fun setEndOfStreamBookmark() {
        threadScope.postInMainThreadIfNeeded {
            val currentPosition = getCurrentPositionInMilliseconds()
            val startOfCredits = (sessionItem as? DownloadSessionItem)?.startOfCreditsInMilliseconds
            val bookmarkPositionToSet = computeEndOfStreamBookmark(currentPosition, currentSeekableTimeRange.end, startOfCredits)
            bookmarkService.setBookmark(
                sessionItem,
                sessionMetadata,
                bookmarkPositionToSet,
                Completable<Unit, Throwable>(
                    { },
                    { CvLog.w(tag) { "setEndOfStreamBookmark: failed $it" } }
                )
            )
            notifyOnBookmarkSet(bookmarkPositionToSet)
        }
    }

    /**
     * Locked on this object so state changes from different threads are applied one at a time.
     * Nothing happens once the session has stopped. The keep-screen-on flag is updated before the
     * machine transition.
     */
    override fun playbackStateChanged(state: PlayerState) {
        synchronized(this) {
            if (isSessionStopped()) return
            setKeepScreenOn(state.toKeepScreenStatus())
            machine.currentState.let { currentState ->
                when (state) {
                    PlayerState.LOADING -> currentState.playerLoading()
                    PlayerState.PLAYING -> currentState.playerPlaying()
                    PlayerState.SEEKING -> currentState.playerSeeking()
                    PlayerState.PAUSED -> currentState.playerPaused()
                    PlayerState.REBUFFERING -> currentState.playerRebuffering()
                    PlayerState.STOPPED -> currentState.playerStopped()
                    PlayerState.FINISHED -> currentState.playerFinished()
                }
            }
        }
    }

    /**
     * Keeps the screen on while loading, playing, seeking or rebuffering, and lets it turn off
     * when paused, stopped or finished.
     */
    private fun PlayerState.toKeepScreenStatus(): Boolean = when (this) {
        PlayerState.REBUFFERING,
        PlayerState.PLAYING,
        PlayerState.SEEKING,
        PlayerState.LOADING -> true
        PlayerState.PAUSED,
        PlayerState.STOPPED,
        PlayerState.FINISHED -> false
    }

    override fun playbackWarning(warning: PlayerWarning) {
        addonManager.nativePlayerDidWarning(warning.toCommon())
    }

    /**
     * The listener wrapper may be swapped back before notifying, so a duration change can end
     * delayed status reporting once no preroll is pending.
     */
    override fun playbackDurationChanged(seekableTimeRange: SeekableTimeRange, mainContentSeekableTimeRange: SeekableTimeRange) {
        maybeDiscardSessionEventListenerWrapper()
        notifyPlaybackDurationChanged(seekableTimeRange, mainContentSeekableTimeRange)
    }

    /**
     * With CSAI the main-content range is stored as current; otherwise the full range is. The
     * listener and the addon seekable range get the main-content range in both cases, while the
     * addon duration comes from the stored range.
     */
    private fun notifyPlaybackDurationChanged(seekableTimeRange: SeekableTimeRange, mainContentSeekableTimeRange: SeekableTimeRange) {
        val currentSeekableTimeRange =
            if (isCSAIEnabled) {
                mainContentSeekableTimeRange
            } else {
                seekableTimeRange
            }
        this.currentSeekableTimeRange = currentSeekableTimeRange
        threadScope.postInMainThreadIfNeeded {
            sessionEventListenerWrapper?.playbackDurationChanged(mainContentSeekableTimeRange)
        }
        addonManager.playbackDurationChanged(currentSeekableTimeRange.duration())
        addonManager.playbackSeekableRangeChanged(mainContentSeekableTimeRange.start..mainContentSeekableTimeRange.end)
    }

    override fun playbackCurrentTimeChanged(
        currentTimeInMillis: Long,
        currentTimeWithoutSSAinMillis: Long
    ) = notifyPlaybackCurrentTimeChanged(currentTimeInMillis, currentTimeWithoutSSAinMillis)

    override fun playbackFrameRateChanged(framesPerSec: Float) {
        addonManager.frameRateChanged(framesPerSec)
        threadScope.postInMainThreadIfNeeded {
            sessionEventListenerWrapper?.frameRateChanged(framesPerSec)
        }
    }

    /**
     * Live and CSAI sessions report the raw time; other sessions report the time without SSAI ads.
     * The addon manager gets both values. Any time update clears the seek markers, so
     * backward-seek suppression of ad starts lasts only until the next time update.
     */
    private fun notifyPlaybackCurrentTimeChanged(
        currentTimeInMillis: Long,
        currentTimeWithoutSSAinMillis: Long
    ) {
        val currentTime =
            if (isLive() || isCSAIEnabled) currentTimeInMillis
            else currentTimeWithoutSSAinMillis

        addonManager.playbackCurrentTimeChanged(currentTimeInMillis, currentTimeWithoutSSAinMillis)
        threadScope.postInMainThreadIfNeeded {
            sessionEventListenerWrapper?.playbackCurrentTimeChanged(currentTime)
        }

        seekStart = null
        seekingTo = null
        machine.lastKnownPlaybackPosition = currentTime
    }

    /**
     * Records the main-content target as the last known position, so an error during the seek uses
     * the target position.
     */
    override fun playbackSeekStarted(seekPositionMainContentInMilliseconds: Long, seekPositionInMilliseconds: Long) {
        machine.lastKnownPlaybackPosition = seekPositionMainContentInMilliseconds
        threadScope.postInMainThreadIfNeeded {
            sessionEventListenerWrapper?.playbackSeekStarted(seekPositionMainContentInMilliseconds)
        }
    }

    override fun playerDidSeek(seekPositionMainContentInMilliseconds: Long) {
        threadScope.postInMainThreadIfNeeded { sessionEventListenerWrapper?.playerDidSeek() }
        addonManager.nativePlayerDidSeek(seekPositionMainContentInMilliseconds)
    }

    /**
     * False unless both markers are set. A target of -1 never counts as backwards. Seeking from
     * 600000 to 100000 gives true.
     */
    private fun isSeekingBackwards(): Boolean {
        val seekStart = seekStart ?: return false
        val seekTo = seekingTo ?: return false

        return seekTo != -1L && seekTo < seekStart
    }

    override fun playbackBitrateChanged(bitrateBps: Int) {
        addonManager.bitrateChanged(bitrateBps)
        threadScope.postInMainThreadIfNeeded {
            sessionEventListenerWrapper?.playbackBitrateChanged(bitrateBps)
        }
    }

    override fun notifyWarning(code: String?, message: String?) {
        CvLog.w(tag) { "notifyWarning: $code $message" }
    }

    /**
     * Stores the new CDN in the retry cache, so a later retry requests it. The cap service then
     * polls against the failover URL. Only the plain client listener, not the wrapper, hears about
     * the failover.
     */
    override fun playerCdnSwitched(failoverUrl: String, failoverCdn: String, playerError: PlayerError) {
        addonManager.onCdnSwitched(failoverUrl, failoverCdn, playerError.toCommon())
        sessionRetryCache.currentCdn = failoverCdn
        threadScope.postInMainThreadIfNeeded {
            sessionListener?.onCdnFailover(failoverUrl)
        }
        cdnCapInstructionsService.setCurrentCdnUrl(failoverUrl)
    }

    /**
     * Does nothing when there is no host activity or window.
     */
    private fun setKeepScreenOn(enable: Boolean) {
        hostActivity?.window?.apply {
            if (enable) addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * A substring test on the code, not an equality test.
     */
    private fun PlayerError.isExternalDisplayError() = code.contains("EDD")

    private fun externalDisplayDetected() {
        playbackError(PlayerError("EDD", "External display detected."))
    }

    /**
     * Checks in order: retry the session, then live preroll recovery, then report. Because
     * shouldRetrySession refuses while a live preroll is pending, a fatal error in that phase goes
     * to recovery.
     */
    override fun playbackError(error: PlayerError) {
        if (shouldRetrySession(error)) {
            retrySession(error)
        } else if (shouldTryLivePrerollRecovery(error)) {
            machine.currentState.livePrerollRecovery()
        } else {
            reportErrorAndClearSession(error)
        }
    }

    /**
     * Recovery is tried only for fatal errors while a preroll is pending and not already in the
     * recovery state, so a second fatal error during recovery is reported instead.
     */
    private fun shouldTryLivePrerollRecovery(error: PlayerError): Boolean {
        return (hasLivePreroll && machine.currentState !is StateLivePrerollRecovery && error.isFatal).also {
            CvLog.d(tag) { "shouldTryLivePrerollRecovery: $it $error" }
        }
    }

    private fun attemptLivePrerollRecovery() {
        threadScope.postInMainThreadIfNeeded {
            playerEngineItem.attemptLivePrerollRecovery()
        }
    }

    /**
     * A fatal error moves the machine to an error state. A non-fatal one is only reported to the
     * addon manager and listener, and playback state is left unchanged.
     */
    private fun reportErrorAndClearSession(error: PlayerError) {
        val errorWithCode = error.withErrorCode()
        if (error.isFatal) {
            changeStateToError(errorWithCode)
        } else {
            reportNonFatalError(errorWithCode)
        }
    }

    /**
     * Non-fatal errors, a retry already in progress and a pending live preroll are never retried.
     * After the end-of-event marker, or for code DAC, no retry happens either. Otherwise a retry
     * needs a configured rate limit and enough time since the last retry. With a limit of 60000, a
     * last retry at 1000000 and an error at 1050000, the 50000 gap is not above 60000, so no retry
     * happens.
     */
    private fun shouldRetrySession(error: PlayerError): Boolean {
        if (!error.isFatal || machine.isRetrying || hasLivePreroll) return false
        return when {
            // before playback has started only 4K SDR and H265 decoder errors are retried
            !machine.enteredPlayingState -> shouldRetryOn4kSdrAssetError(error) || shouldRetryOnH265DecoderError(error)
            machine.endOfEventReceived -> false
            error.code == "DAC" -> false
            else -> {
                val retryRateLimit = options.sessionRetryRateLimitInMilliseconds?.toLong() ?: return false
                clock.currentTimeMillis() - lastRetryAttempt > retryRateLimit
            }
        }
    }

    /**
     * Needs both the checker's verdict and a playout format that is SDR with H265. Before any
     * playout response arrives the capabilities are null, so the result is false.
     */
    private fun shouldRetryOn4kSdrAssetError(error: PlayerError): Boolean {
        var should = playerErrorChecker.shouldRetryOn4kSdrAssetError(error)
        if (should) {
            should = ovpCapabilities?.let {
                it.colorSpace == OVP.ColorSpace.SDR && it.vCodec == OVP.VideoCodec.H265
            } ?: false
        }
        return should
    }

    /**
     * Needs the checker's verdict and an H265 playout format; false when no format is known.
     */
    private fun shouldRetryOnH265DecoderError(error: PlayerError): Boolean {
        var should = playerErrorChecker.shouldRetryOnMediaDecoderError(error)
        if (should) {
            should = ovpCapabilities?.let {
                it.vCodec == OVP.VideoCodec.H265
            } ?: false
        }
        return should
    }

    /**
     * Starts at 0, so the first rate-limit check compares against the clock's full value.
     */
    private var lastRetryAttempt: Long = 0L

    /**
     * Position, ad break state and any pending seek are captured before the engine item is
     * cleared, because they are read from that item. The error is passed on as non-fatal to the
     * addon manager. After the reference is nulled, the setSessionOptions line creates a new item.
     * The rebuilt options then go to capabilities, precursor and content manager, ssaiReleased is
     * reset so fresh ad breaks are accepted, and a new request is made with retry set.
     */
    private fun retrySession(error: PlayerError) {
        threadScope.postInMainThreadIfNeeded {
            val currentPosition = getCurrentPosition()
            machine.lastKnownPlaybackPosition = currentPosition
            val inAdBreak = inAdBreak
            val seekQueueRequest = (playerEngineItemOrNull as? PlayerEngineItemInternal)?.nextSeekQueueItem()

            val errorWithCode = error.withErrorCode(isFatal = false)

            addonManager.sessionWillRetry(errorWithCode.toCommon())
            clearPlayerEngineItem()
            playerEngineItemOrNull = null
            machine.currentState.playerRetrying()

            sessionEventListenerWrapper?.onSessionRetryStarted()
            lastRetryAttempt = clock.currentTimeMillis()
            sessionPrecursor.close()
            sessionContentManager.stopHeartbeat(sessionItem)
            options = mutateSessionOptionsForRetry(error, currentPosition, inAdBreak, seekQueueRequest)
            playerEngineItem.let { (it as? PlayerEngineItemInternal)?.setSessionOptions(options) }
            (sessionCapabilities as SessionCapabilities).updateSessionOptions(options)
            sessionPrecursor.updateSessionOptions(options)
            sessionContentManager.updateSessionOptions(options)
            ssaiReleased = false

            playheadTriggerController.clearAllTriggers()

            asyncCoroutineScope.launch {
                sessionPrecursor.requestPrecursorResponse(
                    sessionItem = sessionItem,
                    ovpRequestParams = OVPRequestParams(
                        machine.pinAttempts,
                        resolveJourneyContext(),
                        sessionRetryCache.currentCdn
                    ),
                    retry = true
                )
            }
        }
    }

    /**
     * Called by the machine when buffering starts after a retry; it applies the cached volume to
     * the new item.
     */
    private fun bufferingAfterRetry() {
        sessionRetryCache.applyVolume(threadScope, this)
    }

    /**
     * Runs only when CDN bitrate capping is enabled. Each poll result is looked up by the current
     * CDN name, so a failover changes which entry applies. Missing data or no entry gives a null
     * cap, which clears the coordinated cap; an entry of 5000000 gives a MaxBitrateCap of 5000000.
     */
    private fun initializeCoordinatedCapInstructions() {
        if (options.enableCdnBitrateCap) {
            cdnCapInstructionsService.startPoll(cdnEndPoints) { data ->
                CvLog.d(tag) { "initializeCoordinatedCapInstructions: $data" }
                val cap = data?.capInstructions?.get(sessionRetryCache.currentCdn)?.let { maxBitrate ->
                    InternalQualityCap.MaxBitrateCap(maxBitrate.toInt())
                }
                videoQualityCapSelector.setCap(cap, CapOrigin.CoordinatedCdn)
            }
        }
    }

    /**
     * Only drives the machine to its stopped transition; resources are released in shutdown.
     */
    override fun stop() {
        machine.currentState.playerStopped()
    }

    /**
     * The listener is removed first so the engine item cannot call back into a half-released
     * session. The session scope is cancelled before the heartbeat stops, and the view container
     * is emptied and the screen flag cleared last, along with the cap polling.
     */
    override fun shutdown() {
        playerEngineItemOrNull?.removeListener(this)
        removeSessionEventListener()

        videoQualityCapSelector.destroy()

        sessionPrecursor.close()
        asyncCoroutineScope.coroutineContext.cancel()
        sessionContentManager.stopHeartbeat(sessionItem)
        playerEngineItemOrNull?.disposeView()

        playerEngineItemOrNull = null
        bufferingTimer?.stop()
        adListeners.clear()
        videoView.getVideoContainer().removeAllViews()
        setKeepScreenOn(false)
        cdnCapInstructionsService.endPoll()
    }

    internal fun isSessionStopped() = machine.currentState is FinalState

    /**
     * Public entry that insists on the main thread. Posted blocks in this class use the private
     * getter, which has no check.
     */
    override fun getCurrentPosition(): Long {
        checkMainThreadOrRaiseException()
        return getCurrentPositionInMilliseconds()
    }

    private fun getCurrentPositionInMilliseconds(): Long {
        return playerEngineItem.currentPositionInMilliseconds
    }

    private fun clearPlayerEngineItem() {
        threadScope.postInMainThreadIfNeeded {
            playerEngineItem.also {
                it.removeListener(this)
                it.clear()
            }
        }
    }

    /**
     * Live types use the live-edge calculation. Inside an ad break the pending seek target is
     * used; without one the position is moved 1000 ms ahead, so 45000 becomes 46000. Otherwise the
     * position before the retry is used unchanged.
     */
    private fun getRetryStartPosition(positionBeforeRetry: Long, isInAdBreak: Boolean, seekTo: Pair<Long, *>?) =
        when {
            isLive() -> calcSleRetryPosition(positionBeforeRetry)
            isInAdBreak -> {
                if (seekTo != null) {
                    seekTo.first
                } else {
                    positionBeforeRetry + 1000
                }
            }
            else -> positionBeforeRetry
        }

    /**
     * Returns 0 when the position is within the live edge tolerance of the range end. With an end
     * of 3600000, a position of 3590000 and a tolerance of 15000, the distance of 10000 is inside
     * the tolerance, so the result is 0.
     */
    private fun calcSleRetryPosition(positionBeforeRetry: Long): Long {
        val durationFromLiveEdge = currentSeekableTimeRange.end - positionBeforeRetry
        val liveEdgeTolerance = options.liveEdgeToleranceMilliseconds

        return if (durationFromLiveEdge <= liveEdgeTolerance) {
            0L
        } else {
            calcNonLiveEdgeSleRetryPosition(positionBeforeRetry)
        }
    }

    /**
     * Gives the offset from the window start, after the engine's adjustment and clamped at 0. The
     * result is at least 1, so it never equals the 0 used for the live edge. With a start of
     * 1000000, no adjustment and a position of 1200000, the result is 200000.
     */
    private fun calcNonLiveEdgeSleRetryPosition(positionBeforeRetry: Long): Long {
        val seekableWindowStartMillis =
            (currentSeekableTimeRange.start - playerEngineItem.liveSeekableStartAdjustment).coerceAtLeast(0L)
        val offsetFromWindowStart = positionBeforeRetry - seekableWindowStartMillis
        return offsetFromWindowStart.coerceAtLeast(1L)
    }

    /**
     * External display errors take their own machine transition; every other error takes the
     * general one.
     */
    private fun changeStateToError(error: PlayerError) {
        if (error.isExternalDisplayError()) {
            machine.currentState.playerExternalDisplayPresent(error)
        } else {
            machine.currentState.playerErrored(error)
        }
    }

    /**
     * The extended status becomes an int, or -1 when it is missing or not numeric.
     */
    fun playbackDrmError(error: PlaybackDrmError) {
        machine.currentState.playerErrored(error.withErrorCode())
    }

    private fun PlaybackDrmError.withErrorCode(): PlaybackDrmError =
        PlaybackDrmError(getFormattedErrorCode(getErrorCode() ?: ""), extendedStatus?.toIntOrNull() ?: -1)

    /**
     * Uses errorCode when present and code otherwise, keeps the original error as the cause, and
     * lets a caller override fatality, as retrySession does.
     */
    private fun PlayerError.withErrorCode(isFatal: Boolean? = null): PlayerError =
        PlayerError(
            getFormattedErrorCode(errorCode ?: code, errorLastKnownPosition),
            message,
            isFatal ?: this.isFatal,
            extendedStatus,
            lastKnownPosition,
            this
        )

    private fun reportNonFatalError(error: PlayerError) {
        machine.addonManagerNativePlayerDidError(error)
        machine.notifyErrorToSessionListener(error)
    }

    /**
     * A 4K SDR failure caps the retry at HD and SDR only, and an H265 decoder failure forces H264.
     * The selected audio language is put first in the preferred list without duplicates: selected
     * de with preferred [en, de] gives [de, en]. The same is done for a selected subtitle track,
     * except forced tracks, which leave the subtitle preferences unchanged.
     */
    private fun mutateSessionOptionsForRetry(
        error: PlayerError,
        positionBeforeRetry: Long,
        isInAdBreak: Boolean,
        seekTo: Pair<Long, *>?
    ): SessionOptions {
        val retryStartPosition = getRetryStartPosition(positionBeforeRetry, isInAdBreak, seekTo)
        val shouldRetryOnH265DecoderError = shouldRetryOnH265DecoderError(error)
        val shouldRetryOn4kSdrAssetError = shouldRetryOn4kSdrAssetError(error)
        return options.copy(
            startPositionInMilliseconds = retryStartPosition,
            maxVideoFormat = if (shouldRetryOn4kSdrAssetError) {
                MaxVideoFormat.HD_FORMAT
            } else {
                options.maxVideoFormat
            },
            supportedColorSpaces = if (shouldRetryOn4kSdrAssetError) {
                listOf(OVP.ColorSpace.SDR)
            } else {
                options.supportedColorSpaces
            },
            forceSelectH264 = shouldRetryOnH265DecoderError
        ).let { retryableSessionOptions ->
            selectedAudioTrack?.language?.let { language ->
                val languagesPrioritized =
                    mutableListOf(language).apply {
                        options.preferredAudioLang?.let {
                            addAll(it)
                        }
                    }
                    .distinct()
                retryableSessionOptions.copy(preferredAudioLang = languagesPrioritized)
            } ?: retryableSessionOptions
        }.let { sessionOptionsAfterAudio ->
            (selectedTextTrack?.takeIf { !it.forced }?.let { textTrack ->
                mutableListOf(textTrack.language).apply {
                    options.preferredSubtitleLang?.let {
                        addAll(it)
                    }
                }
                .distinct()
            }?.let { languages ->
                sessionOptionsAfterAudio.copy(preferredSubtitleLang = languages)
            } ?: sessionOptionsAfterAudio)
        }
    }

    /**
     * This and the playback speed event go to the plain client listener rather than the wrapper.
     */
    override fun onManifestLoadDurationReceived(loadDurationMs: Long) {
        threadScope.postInMainThreadIfNeeded {
            sessionListener?.manifestLoadDurationUpdate(loadDurationMs)
        }
    }

    override fun droppedFrames(count: Int) {
        addonManager.onDroppedFrames(count)
        threadScope.postInMainThreadIfNeeded {
            sessionEventListenerWrapper?.droppedFramesChanged(count)
        }
    }

    override fun onPlaybackSpeedChanged(realTimeMs: Long, playbackSpeed: Float) {
        threadScope.postInMainThreadIfNeeded {
            sessionListener?.onPlaybackSpeedChanged(realTimeMs, playbackSpeed)
        }
    }

    //--------------------------------------------------------------------------------------------
    // PlayerEngineItemListener advert callbacks
    //--------------------------------------------------------------------------------------------
    private var inAdBreak: Boolean = false
    /**
     * Ignored during a backward seek. Only breaks with ads reach client listeners. inAdBreak is
     * set and the addon manager and engine are told even for empty breaks.
     */
    override fun onAdBreakStarted(adBreak: AdBreakData) {
        CvLog.d(tag) { "onAdBreakStarted" }

        if (isSeekingBackwards()) {
            CvLog.w(tag) { "onAdBreakStarted: seeking backwards" }
            return
        }

        // only advert breaks with ads involved are posted to clients
        adBreak.takeIf { it.ads.isNotEmpty() }?.let { nonEmptyAdBreak ->
            threadScope.postInMainThreadIfNeeded {
                forEachAdListener { it.onAdBreakStarted(nonEmptyAdBreak) }
            }
        }

        inAdBreak = true
        addonManager.onAdBreakStarted(adBreak)
        playerEngineItem.onAdBreakStarted(adBreak)
    }

    /**
     * Each preroll break without ads gets a start and end sent to the addon manager only. Preroll
     * state is then cleared, so later lookups use adBreaks.
     */
    override fun onLivePrerollCompleted() {
        CvLog.d(tag) { "onLivePrerollCompleted" }
        Collections.filteredForEach(
            livePrerollAdBreaks,
            { adBreak: AdBreakData -> adBreak.ads.isEmpty() },
            { emptyAdBreak: AdBreakData ->
                CvLog.d(tag) { "onLivePrerollCompleted: $emptyAdBreak" }
                addonManager.onAdBreakStarted(emptyAdBreak)
                addonManager.onAdBreakEnded(emptyAdBreak)
            }
        )
        hasLivePreroll = false
        livePrerollAdBreaks = emptyList()
        threadScope.postInMainThreadIfNeeded {
            sessionEventListenerWrapper?.onLivePrerollCompleted()
        }
    }

    /**
     * Works with the stored instance of the break. When watched breaks should be skipped, a
     * playhead trigger from the factory may be added. The full adBreaks list, empty breaks
     * included, is then sent to listeners on the calling thread.
     */
    override fun onAdBreakEnded(adBreak: AdBreakData) {
        CvLog.d(tag) { "onAdBreakEnded" }

        // only advert breaks with ads involved are posted to clients
        val updatedListenerVersion = getMatchingAdBreakFromPrivateState(adBreak)
        updatedListenerVersion.takeIf { it.ads.isNotEmpty() }?.let { updatedNonEmptyAdBreak ->
            threadScope.postInMainThreadIfNeeded {
                forEachAdListener { it.onAdBreakEnded(updatedNonEmptyAdBreak) }
            }
        }

        inAdBreak = false
        addonManager.onAdBreakEnded(updatedListenerVersion)
        playerEngineItem.onAdBreakEnded(updatedListenerVersion)

        if (shouldSkipWatchedAdBreaks()) {
            val skipAdPlayheadTrigger = PlayheadTriggerFactory.getSkipAdPlayheadTrigger(playerEngineItem, updatedListenerVersion)
            skipAdPlayheadTrigger?.let { playheadTriggerController.add(it) }
        }

        forEachAdListener { adListener: AdListener ->
            adListener.onAdBreakDataUpdated(adBreaks)
        }
    }

    /**
     * Dropped during a backward seek, like break starts; the stored break instance is passed on.
     */
    override fun onAdStarted(adData: AdData, adBreak: AdBreakData) {
        CvLog.d(tag) { "onAdStarted" }

        if (isSeekingBackwards()) {
            CvLog.w(tag) { "onAdStarted: seeking backwards" }
            return
        }

        val updatedListenerVersion = getMatchingAdBreakFromPrivateState(adBreak)
        threadScope.postInMainThreadIfNeeded {
            forEachAdListener { it.onAdStarted(adData, updatedListenerVersion) }
        }
        addonManager.onAdStarted(adData, updatedListenerVersion)
    }

    /**
     * Passes the engine's break instance unchanged, without a lookup in the stored lists.
     */
    override fun onAdPositionUpdate(adPosition: Long, adBreakPosition: Long, adData: AdData, adBreak: AdBreakData) {
        threadScope.postInMainThreadIfNeeded {
            forEachAdListener { it.onAdPositionUpdate(adPosition, adBreakPosition, adData, adBreak) }
        }
        addonManager.onAdPositionUpdate(adPosition, adBreakPosition, adData, adBreak)
    }

    override fun onVamSuccess(videoAdsConfigurationResponse: VideoAdsConfigurationResponse) {
        CvLog.d(tag) { "onVamSuccess" }
    }

    override fun onVamError(adBreakRequestError: AdBreakRequestError) {
        CvLog.d(tag) { "onVamError: $adBreakRequestError" }
    }

    override fun onAdError(error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData) {
        CvLog.d(tag) { "onAdError" }
        threadScope.postInMainThreadIfNeeded {
            forEachAdListener { it.onAdError(error, adData, getMatchingAdBreakFromPrivateState(adBreak)) }
        }
        addonManager.onAdError(error, adData, getMatchingAdBreakFromPrivateState(adBreak))
    }

    override fun onAdSkipped(adData: AdData, adBreak: AdBreakData) {
        CvLog.d(tag) { "onAdSkipped" }
        threadScope.postInMainThreadIfNeeded {
            forEachAdListener { it.onAdSkipped(adData, getMatchingAdBreakFromPrivateState(adBreak)) }
        }
        addonManager.onAdSkipped(adData, getMatchingAdBreakFromPrivateState(adBreak))
    }

    /**
     * When no policy is configured the watched flag is ignored, so the ad is passed on without its
     * status changing.
     */
    override fun onAdEnded(adData: AdData, adBreak: AdBreakData) {
        CvLog.d(tag) { "onAdEnded" }
        val watchedAdData = if (configuration.adBreakPolicyConfiguration?.ignoreWatchedFlag ?: true) {
            adData
        } else {
            markAdAsWatched(adData, adBreak)
        }
        val updatedListenerVersion = getMatchingAdBreakFromPrivateState(adBreak)
        threadScope.postInMainThreadIfNeeded {
            forEachAdListener { it.onAdEnded(watchedAdData, updatedListenerVersion) }
        }
        addonManager.onAdEnded(watchedAdData, updatedListenerVersion)
    }

    /**
     * Marks the given ad, and any equal ad in the stored break with the same start time, as
     * watched, so both objects carry the status. copyStatusFrom then carries it into later ad
     * break lists. If no stored break matches, only the given ad changes.
     */
    private fun markAdAsWatched(adData: AdData, adBreak: AdBreakData): AdData {
        adData.status = AdStatus.Watched
        val adBreakIdentifier = adBreak.startTime
        val adBreakIndex = adBreaks.indexOfFirst { it.startTime == adBreakIdentifier }
        if (adBreakIndex >= 0) {
            val adBreakToMarkWatched = adBreaks[adBreakIndex]
            Collections.filteredForEach(
                adBreakToMarkWatched.ads,
                { ad: AdData -> ad == adData },
                { adToMarkAsWatched: AdData ->
                    adToMarkAsWatched.status = AdStatus.Watched
                }
            )
        }
        return adData
    }

    override fun onAdaptiveTrackSelectionInfoChanged(info: AdaptiveTrackSelectionInfo) {
        addonManager.onAdaptiveTrackSelectionInfoChanged(info.toCommon())
    }

    /**
     * Unlike the other ad callbacks, this one calls listeners on the current thread, directly on
     * the list.
     */
    override fun onAdInsertionException(exception: AdInsertionException) {
        adListeners.forEach {
            it.onAdInsertionException(exception)
        }
    }

    /**
     * Non-linear ads are replaced on every call. An empty break list is skipped, so the earlier ad
     * breaks stay in place.
     */
    override fun onAdBreakDataReceived(adBreakDataHolder: AdBreakDataHolder) {
        CvLog.d(tag) { "onAdBreakDataReceived(holder)" }
        nonLinearAds.clear()
        nonLinearAds.addAll(adBreakDataHolder.nonLinearAds)
        adBreakDataHolder.adBreaks.takeIf { it.isNotEmpty() }?.let { adBreaks ->
            onAdBreakDataReceived(adBreaks)
        }
    }

    /**
     * Called when new adBreakData has been processed; the ad breaks are not necessarily
     * non-empty.
     */
    override fun onAdBreakDataReceived(adBreaks: List<AdBreakData>) {
        CvLog.d(tag) { "onAdBreakDataReceived(list)" }

        // The addon manager gets the list as received. For live sessions, listeners get the
        // non-empty breaks moved back to content time. In the preroll branch nonEmptyAdBreaks is
        // not updated, so listeners get the list stored before.
        val alsoDoThis: () -> Unit = {
            addonManager.onAdBreakDataReceived(adBreaks)
            maybeDiscardSessionEventListenerWrapper()
            val ssaiAwareAdBreaks =
                if (PlaybackType.isLive(sessionItem.assetType))
                    nonEmptyAdBreaks.unnormaliseSSAIAdBreaksToContentTime()
                else
                    nonEmptyAdBreaks
            threadScope.postInMainThreadIfNeeded(true) {
                forEachAdListener { it.onAdBreakDataReceived(ssaiAwareAdBreaks) }
            }
        }

        adBreaks.copyStatusFrom(this.adBreaks)

        if (CvsdkLivePrerollUtil.isLivePreroll(adBreaks, sessionItem.assetType) && !machine.enteredPlayingState) {
            CvLog.d(tag) { "onAdBreakDataReceived | setting up for live preroll | ssaiReleased: $ssaiReleased" }
            hasLivePreroll = true
            livePrerollAdBreaks = adBreaks
            warnAboutUnexpectedLivePrerollCasesIfAny(adBreaks)
            alsoDoThis()
        } else if (!ssaiReleased) {
            this.adBreaks = adBreaks
            nonEmptyAdBreaks = adBreaks.filterNonEmpty(!PlaybackType.isLive(sessionItem.assetType))
            if (PlaybackType.isLive(sessionItem.assetType) && !isCSAIEnabled) {
                playerEngineItem.onLiveSsaiAdBreakDataReceived(nonEmptyAdBreaks)
            }
            alsoDoThis()
        }
    }

    override fun onAdFailoverReason(code: String?, message: String?) {
        CvLog.d(tag) { "onAdFailoverReason: $code $message" }
    }

    override suspend fun getCSAIAdsFromScte35(
        scte35Signal: Pair<*, *>,
        currentTimeInMillis: Long,
        fetchVACData: Boolean
    ) = sessionAdManager.getCSAIAdsFromScte35(scte35Signal, fetchVACData, nonLinearAds)

    /**
     * Chooses a log message by playback type and logs under the given origin tag.
     */
    override fun onFetchCsaiAdsFailure(exception: Exception, playbackType: PlaybackType, origin: String) {
        val message = when (playbackType) {
            PlaybackType.Linear, PlaybackType.SingleLiveEvent -> "No adverts for the next ad break"
            PlaybackType.Download -> "Should never have been made for a Download"
            PlaybackType.VOD,
            PlaybackType.FullEventReplay,
            PlaybackType.Clip,
            PlaybackType.Preview -> "Adverts disabled"
        }
        if (origin != null) {
            CvLog.w(origin, exception) { message }
        } else {
            CvLog.w(tag, exception) { message }
        }
    }

    /**
     * Shifts the start time of each SSAI-modified ad break by the total duration
     * of the SSAI-modified ad breaks before it.
     */
    private fun List<AdBreakData>.unnormaliseSSAIAdBreaksToContentTime(): List<AdBreakData> {
        var successiveFullDuration: Long = 0L
        return map { adBreakData: AdBreakData ->
            if (adBreakData is AdBreakData.SSAIModified) {
                adBreakData.makeCopy(startTime = adBreakData.startTime + successiveFullDuration)
                    .also {
                        successiveFullDuration += it.totalDuration
                    }
            } else {
                adBreakData
            }
        }
    }

    /**
     * Matches breaks by identifier, then ads by identifier, and copies each old status onto the
     * new ad object in place. Ads with no match keep their own status.
     */
    private fun List<AdBreakData>.copyStatusFrom(from: Collection<AdBreakData>) {
        forEach { adBreak ->
            from.firstOrNull { adBreak.identifier == it.identifier }?.let { oldMatchingAdBreak ->
                adBreak.ads.forEach { advert ->
                    oldMatchingAdBreak.ads.firstOrNull { oldMatchingAdData ->
                        advert.identifier == oldMatchingAdData.identifier
                    }?.let { oldMatchingAdData ->
                        advert.status = oldMatchingAdData.status
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the plain listener is already in use. Once no preroll breaks are held and
     * the delayed controller is not delaying, the plain listener is installed in this class, the
     * machine and the content manager. The controller stays in adListeners.
     */
    private fun maybeDiscardSessionEventListenerWrapper() {
        if (sessionEventListenerWrapper == sessionListener) {
            return
        }
        val isDelaying = (sessionEventListenerWrapper as? DelayedStatusChangedController)?.isDelaying ?: false
        if (livePrerollAdBreaks.isEmpty() && !isDelaying) {
            CvLog.i(tag) { "maybeDiscardSessionEventListenerWrapper" }
            updateSessionListener(sessionListener)
        }
    }

    /**
     * Warns only when there is more than one break, the breaks are not all empty, and an empty
     * break appears before the last one. [empty, nonEmpty] warns; [nonEmpty, empty] does not.
     */
    private fun warnAboutUnexpectedLivePrerollCasesIfAny(adBreaks: List<AdBreakData>) {
        val indexOfEmptyItem = adBreaks.indexOfFirst { it.ads.isEmpty() }

        when {
            adBreaks.size <= 1 -> Unit // no need to check
            adBreaks.all { it.ads.isEmpty() } -> Unit
            indexOfEmptyItem == -1 -> Unit // no empty item
            indexOfEmptyItem == adBreaks.size - 1 -> Unit
            else -> {
                addonManager.nativePlayerDidWarning(CommonPlayerWarning("Empty/non empty live pre-roll combo is not supported "))
                CvLog.w(tag) { "warnAboutUnexpectedLivePrerollCasesIfAny" }
            }
        }
    }

    /**
     * Live sessions keep the wrapper here; they drop it only through the ad break and duration
     * paths.
     */
    private fun maybeDiscardSessionEventListenerWrapperForPlaybackType(assetType: PlaybackType) {
        if (PlaybackType.isLive(assetType).not()) {
            maybeDiscardSessionEventListenerWrapper()
        }
    }

    override fun liveEdgeDeltaUpdated(delta: Long) {
        addonManager.liveEdgeDeltaUpdated(delta)
    }

    override fun onTimedMetaData(commonTimedMetaData: CommonTimedMetaData) {
        threadScope.postInMainThreadIfNeeded {
            addonManager.onTimedMetaData(commonTimedMetaData)
            sessionEventListenerWrapper?.onTimedMetaData(commonTimedMetaData)
        }
    }

    override fun onPositionDiscontinuity(reason: String) {
        addonManager.onPositionDiscontinuity(reason)
    }

    override fun onPlayerVolumeChanged(volume: Float) {
        addonManager.nativePlayerVolumeDidChange(volume)
    }

    override fun onEventBoundaryError() {
        CvLog.d(tag) { "onEventBoundaryError" }
        playbackError(PlayerError("PEB", "Event Boundary Error"))
    }

    override fun onBoundaryEventDetected(eventData: CommonEventData?, containsMandatoryPinEvents: Boolean) {
        threadScope.postInMainThreadIfNeeded {
            eventData?.let { sessionEventListenerWrapper?.onEventBoundaryChanged(EventData(it, containsMandatoryPinEvents)) }
        }
    }

    /**
     * Empties both break lists and sets the flag that blocks further lists until a retry, then
     * resets the engine's ad break data and informs the addon manager and ad listeners.
     */
    override fun onSSAISessionReleased() {
        CvLog.d(tag) { "onSSAISessionReleased" }
        ssaiReleased = true
        adBreaks = emptyList()
        nonEmptyAdBreaks = emptyList()
        addonManager.onSSAISessionReleased()
        playerEngineItem.resetAdBreakData()
        threadScope.postInMainThreadIfNeeded {
            forEachAdListener { it.onSSAISessionReleased() }
        }
    }

    /**
     * When the engine can raise errors itself, the timeout goes back through the engine's own
     * error path. Otherwise a fatal PlayerError with code BLC is raised here.
     */
    override fun onBufferingTimeout(timeoutMs: Long, timerId: String) {
        CvLog.e(tag) { "onBufferingTimeout: $timerId $timeoutMs" }
        val playbackErrorInducer = playerEngineItem as? PlaybackErrorInducer
        if (playbackErrorInducer != null) {
            playbackErrorInducer.inducePlaybackError(BufferingTimeoutException("Buffering timeout reached."))
        } else {
            playbackError(PlayerError("BLC", "Buffering timeout reached.", true))
        }
    }

    override fun onBufferingTimerCancel(reason: Throwable?, bufferingDurationMs: Long, timerId: String) {
        CvLog.d(tag) { "onBufferingTimerCancel: $timerId $bufferingDurationMs $reason" }
    }

    override fun onBufferingTimerStarted(timeoutMs: Long, timerId: String) {
        CvLog.d(tag) { "onBufferingTimerStarted: $timerId $timeoutMs" }
    }

    override fun onDeviceHealthEventReceived(deviceHealth: DeviceHealth) {
        addonManager.onDeviceHealthUpdate(deviceHealth)
        threadScope.postInMainThreadIfNeeded {
            sessionListener?.deviceHealthUpdate(deviceHealth)
        }
    }

    /**
     * The flag is set on the calling thread and makes shouldRetrySession refuse every later retry.
     */
    override fun onEndOfEventMarkerReceived(markerPositionInMillis: Long) {
        threadScope.postInMainThreadIfNeeded {
            addonManager.onEndOfEventMarkerReceived(markerPositionInMillis)
            sessionEventListenerWrapper?.onEndOfEventMarkerReceived(markerPositionInMillis)
        }
        machine.endOfEventReceived = true
    }

    /**
     * Only the external display stop reason is handled; any other stop reason throws
     * NotImplementedError. A null bitrate clears the external display cap.
     */
    override fun performAction(addonManagerAction: AddonManagerAction) {
        CvLog.d(tag) { "performAction" }
        when (addonManagerAction) {
            is AddonManagerAction.Stop -> when (addonManagerAction.reason) {
                CommonStopReason.ExternalDisplayDetected -> externalDisplayDetected()
                else -> throw NotImplementedError()
            }
            is AddonManagerAction.SetMaximumBitrate -> videoQualityCapSelector.setCap(
                addonManagerAction.maximumBitrateBps?.let { InternalQualityCap.MaxBitrateCap(it.toInt()) },
                CapOrigin.ExternalDisplayDetection
            )
            else -> CvLog.v(tag) { "performAction: unhandled $addonManagerAction" }
        }
    }

    override fun play() {
        threadScope.postInMainThreadIfNeeded {
            playerEngineItem.play()
        }
    }

    /**
     * Offers a pending non-linear ad before pausing, and records the pause so a restarted engine
     * item does not autoplay.
     */
    override fun pause() {
        threadScope.postInMainThreadIfNeeded {
            processNonLinearAd()
            overrideAutoPlay = false
            playerEngineItem.pause()
        }
    }

    override fun resume() {
        threadScope.postInMainThreadIfNeeded {
            overrideAutoPlay = true
            playerEngineItem.resume()
        }
    }

    /**
     * The mute flag is cached and also written into the options, so a retried session starts
     * muted.
     */
    override fun mute(on: Boolean) {
        threadScope.postInMainThreadIfNeeded {
            playerEngineItem.mute(on)
        }
        sessionRetryCache.muteOn = on
        options.startMuted = on
    }

    override fun onFullScreenChange(isFullScreen: Boolean) {
        addonManager.onScreenStateChanged(if (isFullScreen) ScreenState.FULLSCREEN else ScreenState.NORMAL)
    }

    /**
     * Runs on the main thread, so the checked position getter is allowed. The caller gets the
     * enforced breaks before the addon manager is warned, and then the queued seek starts through
     * them.
     */
    override fun seek(positionInMilliseconds: Long, exact: Boolean, onEnforcedAds: ((breaks: List<AdBreakData>) -> Unit)?) {
        threadScope.postInMainThreadIfNeeded {
            seekStart = getCurrentPosition()
            seekingTo = positionInMilliseconds
            val enforcedBreaksForSeeking = addonManager.getEnforcedBreaksForSeeking(seekStart!!, positionInMilliseconds, adBreaks)
            onEnforcedAds?.invoke(enforcedBreaksForSeeking)
            CvLog.d(tag) { "seek: $positionInMilliseconds $enforcedBreaksForSeeking" }
            addonManager.nativePlayerWillSeek(positionInMilliseconds)
            adBreakAwareSeek(positionInMilliseconds, exact, enforcedBreaksForSeeking)
        }
    }

    /**
     * The audio id is cached for a retry; the addon manager is warned on the calling thread.
     */
    override fun selectAudio(audioId: Int) {
        threadScope.postInMainThreadIfNeeded {
            playerEngineItem.selectAudio(audioId)
        }
        addonManager.nativePlayerWillSetAudioTrack()
        sessionRetryCache.selectedAudio = audioId
    }

    /**
     * Subtitles are enabled with the configured appearance, or a default one, before the track is
     * selected. The cache stores the matching track from the item's list, or null when no id
     * matches.
     */
    override fun selectSubtitle(subtitleId: Int) {
        threadScope.postInMainThreadIfNeeded {
            playerEngineItem.enableSubtitles(options.subtitleAppearance ?: SubtitleAppearance())
            playerEngineItem.selectSubtitle(subtitleId)
        }
        sessionRetryCache.selectedSubtitle =
            (playerEngineItem as PlayerEngineItemInternal)
                .availableSubtitles()
                .find { subtitle ->
                    subtitle.id == subtitleId
                }
    }

    override fun disableSubtitles() {
        threadScope.postInMainThreadIfNeeded {
            playerEngineItem.disableSubtitles()
        }
        sessionRetryCache.selectedSubtitle = null
    }

    override fun setVolume(volume: Float) {
        threadScope.postInMainThreadIfNeeded {
            playerEngineItem.setVolume(volume)
        }
        sessionRetryCache.selectedVolume = volume
    }

    /**
     * Forcing software decoding caps height at 720 and clears that cap when turned off. A DRM cap
     * for the matching security level is then applied.
     */
    override fun setForceSoftwareDecoding(state: Boolean) {
        videoQualityCapSelector.setCap(
            if (state) {
                InternalQualityCap.MaxResolutionCap(null, 720)
            } else {
                null
            },
            CapOrigin.ForcedSoftwareDecoding
        )
        applyDrmCapIfNeeded(forceSoftwareDecoding = state)
    }

    private var selectedAudioTrack: AudioTrackMetaData? = null
    private var selectedTextTrack: TextTrackMetaData? = null
    /**
     * Lets the first text track report go out even when no track is selected.
     */
    private var selectedTextTrackHasBeenSet = false
    /**
     * Must run on the main thread. The listener gets filtered lists, forced subtitles removed and
     * the audio filter applied only when no preferred audio languages are set. Selection tracking
     * and the retry cache use the full lists.
     */
    override fun onTracksChanged(audioTracks: List<AudioTrackMetaData>, subtitleTracks: List<TextTrackMetaData>) {
        checkMainThreadOrRaiseException()
        val subtitlesExcludingForced = subtitleTracks.filter { !it.forced }
        // the audio track filter only applies when no preferred audio languages are set
        val audioTracksFiltered = options.takeIf { it.preferredAudioLang.isNullOrEmpty() }
            ?.audioTrackFilter
            ?.filterTracks(audioTracks)
            ?: audioTracks
        sessionEventListenerWrapper?.onTracksChanged(audioTracksFiltered, subtitlesExcludingForced)
        audioTracks.firstOrNull { it.isSelected }.also { setSelectedAudioTrack(it) }
        subtitleTracks.firstOrNull { it.isSelected }.also { setSelectedTextTrack(it) }
        sessionRetryCache.applyTracks(threadScope, audioTracks, subtitleTracks, this@SessionControllerImpl)
    }

    /**
     * The addon manager hears of a selection the first time and whenever the id changes. A null
     * track clears the stored selection without any notification.
     */
    private fun setSelectedAudioTrack(track: AudioTrackMetaData?) {
        track?.also { newAudioTrack ->
            selectedAudioTrack?.also { existingAudioTrack ->
                if (existingAudioTrack.id != newAudioTrack.id) {
                    addonManager.nativePlayerDidSetAudioTrack(newAudioTrack.toCommon())
                }
            } ?: addonManager.nativePlayerDidSetAudioTrack(newAudioTrack.toCommon())
        }
        selectedAudioTrack = track
    }

    /**
     * The first call always notifies, even with null. Later calls notify only when the id changes,
     * including a change to or from none.
     */
    private fun setSelectedTextTrack(track: TextTrackMetaData?) {
        when {
            !selectedTextTrackHasBeenSet -> {
                selectedTextTrackHasBeenSet = true
                addonManager.nativePlayerDidSetTextTrack(track?.toCommon())
            }
            selectedTextTrack?.id != track?.id -> {
                selectedTextTrackHasBeenSet = true
                addonManager.nativePlayerDidSetTextTrack(track?.toCommon())
            }
        }
        selectedTextTrack = track
    }

    /**
     * Views are collected on the main thread, and the caller blocks until they are ready when it
     * is on another thread.
     */
    override fun provideAdvertisingViews(): AdvertisingViews {
        CvLog.d(tag) { "provideAdvertisingViews" }
        val advertisingViews = { AdvertisingViews(videoView.getVideoContainer(), adListeners.flatMap { it.provideAdvertisingOverlayViews() }) }
        return if (isMainThread()) advertisingViews() else threadScope.runInForegroundBlocking(advertisingViews)
    }

    /**
     * Clears both the plain and wrapped listeners in the machine and content manager, so no more
     * client events go out.
     */
    fun removeSessionEventListener() {
        sessionListener = null
        updateSessionListener(null)
    }

    private fun updateSessionListener(newSessionListener: SessionEventListener?) {
        sessionEventListenerWrapper = newSessionListener
        machine.sessionListener = newSessionListener
        sessionContentManager.setSessionEventListener(newSessionListener)
    }

    /**
     * Stores the format for retry decisions and the endpoints for cap polling. The engine item is
     * started before the heartbeat begins. For a retry, listeners and the addon manager are told
     * it succeeded: VPF if playback had been reached before, VSF if not.
     */
    internal fun onPlayoutResponse(playoutResponse: PlayoutResponse) {
        ovpCapabilities = playoutResponse.asset?.format
        if (sessionPrecursor.hasPrefetchedResponses(sessionItem)) {
            videoStartupTimer.setPrefetchEvents(sessionPrecursor.getPrecursorSessionStates())
        }
        cdnEndPoints = playoutResponse.asset?.endpoints ?: emptyList()
        val prefetchedItem = sessionPrecursor.getPrefetchedItemOrNull(sessionItem)
        asyncCoroutineScope.launch {
            initPlayerEngineItem(playoutResponse, prefetchedItem)
            sessionContentManager.startHeartbeat(
                sessionItem,
                sessionMetadata,
                getHeartbeatPositionCallback(playoutResponse.assetType),
                { error: OvpException -> ovpErrorOccurred(error) }
            )
            // every successful retrying of session should notify the clients (if any)
            if (machine.isRetrying) {
                threadScope.postInMainThreadIfNeeded {
                    sessionEventListenerWrapper?.onSessionRetrySucceeded()
                }
                val retryMode = when {
                    machine.enteredPlayingState -> RetryMode.VPF
                    else -> RetryMode.VSF
                }
                addonManager.sessionDidRetry(
                    playoutResponse.toCommon(sessionItem.assetType),
                    assetMetadata,
                    retryMode
                )
            }
        }
    }

    /**
     * Checks for a stopped session on the main thread, so an engine item is not started for a
     * session stopped while the request was in flight.
     */
    private fun initPlayerEngineItem(playoutResponse: PlayoutResponse, prefetchedItem: PrefetchedItem?) {
        threadScope.runInForeground {
            if (isSessionStopped()) {
                return@runInForeground
            }
            machine.currentState.playerInitializing()
            startPlayerEngineItem(playoutResponse, prefetchedItem)
        }
    }

    /**
     * Each emitted quality is applied to the current item, with a null width read as
     * Int.MAX_VALUE. The addon manager is not told during a retry, nor on a first emission with no
     * bitrate cap; later emissions are reported.
     */
    private fun initialiseVideoQualityCapSelector() {
        var initialEmission = true
        videoQualityCapSelector.init { quality: MaximumVideoQuality ->
            playerEngineItemOrNull?.setMaximumVideoQuality(quality.maxBitrate, quality.maxResolution?.let { (width, height) -> (width ?: Int.MAX_VALUE) to height }, quality.clearBuffer)
            if (!(machine.isRetrying || (initialEmission && quality.maxBitrate == null))) {
                val capWithReason = quality.toAddonCap()
                CvLog.d(tag) { "initialiseVideoQualityCapSelector: $capWithReason" }
                addonManager.onVideoQualityCapChanged(capWithReason)
            }
            initialEmission = false
        }
    }

    /**
     * Security caps report SECURITY and all others CLIENT. No bitrate gives NoCap; a bitrate gives
     * a combined video and audio cap.
     */
    private fun MaximumVideoQuality.toAddonCap(): com.sky.core.player.addon.common.VideoQualityCap {
        val reason = if (isSecurity) CapReason.SECURITY else CapReason.CLIENT
        val maxBitrate = maxBitrate
        return if (maxBitrate == null) {
            com.sky.core.player.addon.common.VideoQualityCap.NoCap(reason)
        } else {
            com.sky.core.player.addon.common.VideoQualityCap.CombinedVideoAndAudioCap(maxBitrate, reason)
        }
    }

    /**
     * CSAI is decided first, because it picks the ad break list the engine is loaded with. Start
     * options come from makeSessionOptions, with the user's pause or resume choice applied to
     * autoPlay. DRM failures raise a DRM error and other failures raise code IPE; both are then
     * thrown again.
     */
    private fun startPlayerEngineItem(playoutResponse: PlayoutResponse, prefetchedItem: PrefetchedItem?) {
        maybeDiscardSessionEventListenerWrapperForPlaybackType(playoutResponse.assetType)
        isCSAIEnabled = isAdInsertionEnabled &&
            isCSAIEnabled(sessionInjector, configuration, playoutResponse.assetType.toCommon(), options)
        try {
            playerEngineItem.also { item ->
                item.addListener(this)
                item.loadParams(
                    playoutResponse,
                    getAdBreaksForLoadingPlayerEngineItem(),
                    addonManager.getExpectedTimedID3Tags(),
                    isCSAIEnabled,
                    prefetchedItem,
                    options.manifestUrlTransformer
                )

                val sessionOptions = makeSessionOptions(playoutResponse, options, getSSAIdBreaks())
                    .apply { autoPlay = overrideAutoPlay ?: autoPlay }
                item.start(sessionOptions)
            }
        } catch (e: DrmError) {
            playbackDrmError(PlaybackDrmError(e.errorCode ?: ""))
            throw e
        } catch (e: Exception) {
            playbackError(
                PlayerError(
                    "IPE",
                    "Failed to create player engine ${e.localizedMessage}",
                    cause = e
                )
            )
            throw e
        }
    }

    /**
     * A pending live preroll list comes first, then the full list under CSAI, then the SSAI breaks
     * built from the non-empty list.
     */
    private fun getAdBreaksForLoadingPlayerEngineItem() = when {
        livePrerollAdBreaks.isNotEmpty() -> livePrerollAdBreaks
        isCSAIEnabled -> adBreaks
        else -> getSSAIdBreaks()
    }

    private fun getSSAIdBreaks() = getSSAIdBreaks(isCSAIEnabled, nonEmptyAdBreaks, false)

    private fun ovpErrorOccurred(error: OvpException) {
        threadScope.postInMainThreadIfNeeded {
            machine.currentState.playerErrored(error)
        }
    }

    /**
     * Only outside ad breaks and with ad insertion enabled. The first unwatched non-linear ad is
     * offered; the shown callback is included only when the ad has variants.
     */
    private fun processNonLinearAd() {
        if (isAdInsertionEnabled && !inAdBreak) {
            nonLinearAds.firstOrNull { nonLinearAdData ->
                nonLinearAdData.status == AdStatus.Unwatched
            }?.let { nonLinearAdData ->
                threadScope.postInMainThreadIfNeeded {
                    sessionEventListenerWrapper?.onShowNonLinearAd(
                        NonLinearAdEvent(
                            { addonManager.onNonLinearAdStarted(nonLinearAdData) },
                            if (nonLinearAdData.variants.isNotEmpty()) {
                                { addonManager.onNonLinearAdShown(nonLinearAdData) }
                            } else {
                                null
                            },
                            { addonManager.onNonLinearAdEnded(nonLinearAdData) }
                        )
                    )
                }
            }
        }
    }

    /**
     * The client listener is passed to the engine only when it is an
     * InternalPlaybackEventListener; otherwise null is passed.
     */
    private fun createItemInternal(): PlayerEngineItemInternal {
        return sessionInjector.direct.instance<PlayerEngineItemArgs, PlayerEngineItemInternal>(
            arg = PlayerEngineItemArgs(
                videoView,
                sessionCapabilities,
                configuration,
                sessionItem.assetType,
                sessionListener as? InternalPlaybackEventListener
            )
        )
    }

    override fun thumbnailCacheIsWarm() {
        threadScope.postInMainThreadIfNeeded {
            sessionEventListenerWrapper?.onCachedThumbnails()
        }
    }

    override fun streamHasValidThumbnails() {
        sessionEventListenerWrapper?.onAvailableThumbnails()
    }

    /**
     * Blocks the caller until the main thread reads the position, and truncates the value to Int.
     */
    private fun timelineCurrentPosition(): Int =
        threadScope.runInForegroundBlocking { getCurrentPositionInMilliseconds().toInt() }

    /**
     * Returns 0 at or past the duration, or at or past a positive credits start. With a duration
     * of 3600000, credits at 3400000 and a position of 3500000, the result is 0; without credits,
     * a position of 1000000 stays 1000000.
     */
    private fun computeEndOfStreamBookmark(position: Long, duration: Long, startOfCredits: Long?): Long =
        when {
            position >= duration || startOfCredits != null && startOfCredits > 0 && position >= startOfCredits -> 0L
            else -> position
        }

    /**
     * A retry after playback had started reports VPF_RETRY. Otherwise the item's own journey
     * context is used, or null for other item types.
     */
    private fun resolveJourneyContext(): JourneyContext? =
        if (machine.enteredPlayingState && machine.isRetrying)
            JourneyContext.VPF_RETRY
        else
            (sessionItem as? OvpSessionItem)?.journeyContext

    /**
     * Uses the software level when forced, else maps the hardware level. When the mapping gives
     * null, or no configured cap has that level, no cap is set. Otherwise the first matching cap
     * is applied.
     */
    private fun applyDrmCapIfNeeded(forceSoftwareDecoding: Boolean) {
        val securityLevel = when {
            forceSoftwareDecoding -> VideoQualityCap.DrmCapabilityVideoQualityCap.DrmSecurityLevel.Software
            else -> VideoQualityCap.DrmCapabilityVideoQualityCap.DrmSecurityLevel.map(
                sessionCapabilities.hardware.hardwareDrmSecurityLevel
            )
        }
        securityLevel?.let { targetSecurityLevel ->
            configuration.drmCapabilityVideoCaps
                .find { it.drmSecurityLevel == targetSecurityLevel }?.let { drmCap ->
                    videoQualityCapSelector.setCap(InternalQualityCap.fromPublicCap(drmCap), CapOrigin.DrmSecurityLevel)
                }
        }
    }

    companion object
}
