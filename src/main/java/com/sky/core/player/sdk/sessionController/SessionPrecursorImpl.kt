/*
 * Drives one playback session's setup through a fixed chain of steps: addon start-up, the OVP
 * playout request, DRM activation, the ad-break (VAM) request, ad initialisation and, for prefetch
 * sessions, a background download of the first media. Each step ends in finishStep, which either
 * runs the next step at once or, while a prefetch session is paused, parks it in pausedCodeBlock
 * until a later request resumes it. Results and state changes go to precursorResponseDispatcher,
 * which either emits them or queues them so a later request for the same item can replay them
 * instead of repeating the work. requestPrecursorResponse is the entry point and picks replay,
 * restart or a fresh run from the cache status. close tears the chain down, and isClosed stops any
 * step still in flight from launching more work.
 */
package com.sky.core.player.sdk.sessionController

import android.content.Context

import com.sky.core.player.addon.common.AddonManagerDelegate
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.error.AdBreakRequestError
import com.sky.core.player.addon.common.error.AddonError
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData.AdInstructions.Companion.orDefaults
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.data.ObfuscatedProfileId
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.addon.AddonManager
import com.sky.core.player.sdk.addon.AdvertisingConfiguration
import com.sky.core.player.sdk.common.AdaptiveBitrateStrategy
import com.sky.core.player.sdk.common.AdaptiveBitrateStrategyFeatureFlags
import com.sky.core.player.sdk.common.PrefetchStageConfiguration
import com.sky.core.player.sdk.common.ovp.toBase
import com.sky.core.player.sdk.common.ovp.toCommon
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.AddonManagerArgs
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.PrecursorResponseDispatcherArgs
import com.sky.core.player.sdk.data.PrefetchingOptions
import com.sky.core.player.sdk.data.SessionAdManagerArgs
import com.sky.core.player.sdk.data.SessionContentManagerArgs
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.exception.OvpException
import com.sky.core.player.sdk.prefetch.PrecursorAddonManagerDelegate
import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse
import com.sky.core.player.sdk.prefetch.PrefetchEventListener
import com.sky.core.player.sdk.prefetch.PrefetchResponse
import com.sky.core.player.sdk.prefetch.PrefetchSsaiException
import com.sky.core.player.sdk.prefetch.PrefetchState
import com.sky.core.player.sdk.prefetch.PrefetchStep
import com.sky.core.player.sdk.prefetch.PrefetchVamRequestException
import com.sky.core.player.sdk.prefetch.PrefetchedItem
import com.sky.core.player.sdk.prefetch.PrefetchingComponent
import com.sky.core.player.sdk.prefetch.PrefetchingComponentArgs
import com.sky.core.player.sdk.remoteconfiguration.ConfigurationCache
import com.sky.core.player.sdk.remoteconfiguration.RemoteConfiguration
import com.sky.core.player.sdk.remoteconfiguration.exception.RemoteConfigurationException
import com.sky.core.player.sdk.time.Clock
import com.sky.core.player.sdk.util.UrlUtil

import java.util.Queue

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Acts both as the session precursor and as the observer of the precursor addon delegate, so VAM
 * results and SSAI session release from the addons come back in through onVamError, onVamSuccess
 * and onSSAISessionReleased.
 */
internal class SessionPrecursorImpl(
    var sessionItem: SessionItem,
    private val prefetchingOptions: PrefetchingOptions,
    private var sessionOptions: SessionOptions,
    private val sessionMetadata: SessionMetadata,
    private var prefetchEventListener: PrefetchEventListener?,
    private val asyncCoroutineScope: CoroutineScope,
    private val coreInjector: DIAware,
) : SessionPrecursor, PrecursorAddonManagerDelegate.Observer {
    /**
     * Kept so an expired-cache restart can repeat the playout request with the parameters of the
     * most recent requestPrecursorResponse call.
     */
    internal var ovpRequestParams: OVPRequestParams = OVPRequestParams()
    /**
     * Holds the most recently launched step coroutine; a nested launch replaces it, and close or a
     * change of session item cancels whatever it points to.
     */
    private var precursorJob: Job? = null
        set(value) {
            field = value
            CvLog.v(tag, null) { "setting precursorJob = $value" }
        }
    /**
     * Created anew for each successful prefetch run in startPrefetchingDownload and stopped in
     * close.
     */
    private var prefetchingComponent: PrefetchingComponent? = null
    /**
     * Notified before prefetchEventListener on every prefetch state change; close does not clear
     * it.
     */
    private var controllerEventListener: PrefetchEventListener? = null
    /**
     * Last result of the background download; getPrefetchedItemOrNull reads it to hand a ready or
     * completed item to the caller.
     */
    private var prefetchedResponse: PrefetchResponse? = null
    private val applicationContext: Context = coreInjector.di.direct.instance(tag = "APPLICATION_CONTEXT")
    private val configuration: Configuration by coreInjector.instance()
    private val clientData: UserMetadata by ClientDataDelegate(applicationContext, sessionMetadata)
    private val clock: Clock by coreInjector.instance()
    private val assetMetadata: AssetMetadata?
        get() = sessionMetadata.assetMetadata
    /**
     * The hash code keeps log lines from concurrent precursor instances apart.
     */
    internal val tag = "SessionPrecursor#${hashCode()}"
    private val urlUtil: UrlUtil by coreInjector.instance()
    /**
     * Filled from the playout response only for prefetch sessions, in
     * shouldProceedWithPostOVPActions; null means areDaiInstructionsDisabled reports false.
     */
    private var adInstructions: CommonPlayoutResponseData.AdInstructions? = null
    private val precursorAddonManagerDelegate: PrecursorAddonManagerDelegate by
        coreInjector.instance<PrecursorAddonManagerDelegate.Observer, PrecursorAddonManagerDelegate>(arg = this)
    /**
     * Set when the playout request succeeds; isPrefetchLicenseExpired measures the five-minute
     * replay window from this time, and null means no expiry is reported.
     */
    private var licenseIssueTimeMs: Long? = null
    /**
     * Read from AdvertisingConfiguration on every requestPrecursorResponse call; when true,
     * neither the post-OVP nor the post-VAM check stops a prefetch.
     */
    private var isVamDisabled: Boolean = false
    /**
     * Written by every finishStep under pauseTypeMutex; pause refuses once it is Ads or
     * InitPrefetching.
     */
    private var lastFinishedStep: PrefetchStep? = null
    /**
     * The next step parked by finishStep while paused; resumePausedCodeBlockIfAny launches it once
     * and clears it.
     */
    private var pausedCodeBlock: (() -> Unit)? = null
    internal var isPrefetchSession = false
    internal var isClosed = false
    /**
     * Null means running; Manual reports Paused and Technical reports Completed to the listeners.
     * Read and written under pauseTypeMutex.
     */
    internal var pauseType: PauseType? = null
    /**
     * Kotlin's Mutex is not reentrant, so code holding it must not call pause or finishStep, which
     * take it again.
     */
    internal val pauseTypeMutex = Mutex()

    private val configCache: ConfigurationCache by coreInjector.instance()

    /**
     * The cache is locked on first access and stays locked until close unlocks it; the pair holds
     * the configuration, the failure that caused a fallback, or both.
     */
    private val remoteConfigAndFailover: Pair<RemoteConfiguration?, Throwable?> by lazy {
        configCache.lock()
        configCache.getConfigAndFailure()
    }

    private val obfuscatedProfileIds: Map<ObfuscatedProfileId, String>
        get() = sessionMetadata.obfuscatedProfileIds
    private val obfuscatedPersonaIds: Map<ObfuscatedProfileId, String>
        get() = sessionMetadata.obfuscatedPersonaIds

    override val addonManager: AddonManager by coreInjector.instance(
        arg = AddonManagerArgs(
            precursorAddonManagerDelegate,
            sessionOptions.displayAddonsConfigurationOverride,
            obfuscatedProfileIds,
            obfuscatedPersonaIds
        )
    )
    /**
     * Only OvpException errors from the content manager are forwarded to ovpErrorOccurred; any
     * other error type is dropped here.
     */
    override val sessionContentManager: SessionContentManager by coreInjector.instance(
        arg = SessionContentManagerArgs(
            sessionOptions,
            sessionMetadata,
            { error -> (error as? OvpException)?.let { ovpErrorOccurred(it) } },
        )
    )
    private val sessionDrmManager: SessionDrmManager by coreInjector.instance()
    override val sessionAdManager: SessionAdManager by coreInjector.instance(
        arg = SessionAdManagerArgs(
            sessionMetadata,
            addonManager,
        )
    )
    internal val precursorResponseDispatcher: PrecursorResponseDispatcher by coreInjector.instance(
        arg = PrecursorResponseDispatcherArgs(asyncCoroutineScope)
    )

    companion object {
        // A VAM error with one of these status codes does not fail the prefetch; any other code
        // does.
        private val ALLOWABLE_VAM_ERROR_CODES = listOf(403, 204)
    }

    // Adds the configured query parameters to the stream URL of an SSAI-modified session
    private fun PlayoutResponse.appendAdditionalParams(): PlayoutResponse {
        (session as? OVP.Session.SSAIModified)?.let { ssaiSession ->
            session = ssaiSession.copy(
                urlUtil.addParamsToUrl(session.streamUrl, sessionOptions.ssaiModifiedManifestUrlQueryParams)
            )
        }
        return this
    }

    /**
     * False when no instructions were stored; otherwise true only when the defaulted instructions
     * explicitly say DAI is not enabled.
     */
    private fun areDaiInstructionsDisabled(): Boolean = adInstructions?.let {
        adInstructions.orDefaults()?.isDaiEnabled == false
    } ?: false

    /**
     * Forgets any pause, parked step and step progress, so the next finishStep starts from a clean
     * state.
     */
    private fun clearPauseResumeState() {
        pauseType = null
        pausedCodeBlock = null
        lastFinishedStep = null
    }

    /**
     * A no-op for non-prefetch sessions; for a prefetch it reports Failed and then closes the
     * precursor, which stops all further steps.
     */
    internal fun failPrefetch(throwable: Throwable) {
        if (isPrefetchSession) {
            updatePrefetchState(PrefetchState.Failed(throwable))
            close()
        }
    }

    /**
     * Records the step just finished and decides, under the mutex, whether to run the next action.
     * Example: a prefetch paused as Technical after OVP calls finishStep(OVP){postOvp}; the block
     * is parked and null is returned, so nothing runs until requestWithUsableCache clears the
     * pause and launches it. runBlocking lets callbacks that are not suspend functions take the
     * lock.
     */
    internal fun finishStep(lastFinishedStep: PrefetchStep, action: (() -> Unit)? = null) {
        if (isClosed) return

        val actionBlock = runBlocking {
            pauseTypeMutex.withLock {
                this@SessionPrecursorImpl.lastFinishedStep = lastFinishedStep
                when {
                    isPrefetchSession && isPaused() -> {
                        CvLog.d(tag, null) { "Precursor is PAUSED! skipping the subsequent step of $lastFinishedStep" }
                        pausedCodeBlock = action
                        null
                    }

                    action != null -> {
                        CvLog.d(tag, null) { "launching next step for $lastFinishedStep" }
                        action
                    }

                    else -> {
                        CvLog.d(tag, null) { "no next step found for $lastFinishedStep, waiting for resume()" }
                        null
                    }
                }
            }
        }
        // Runs outside the lock, because the action chain calls pause and finishStep again, which
        // would deadlock on the non-reentrant mutex.
        actionBlock?.invoke()
    }

    /**
     * The checks run in order: without replayable responses the cache is unavailable; with them it
     * is expired when the playout is older than five minutes; otherwise it is usable.
     */
    private fun getPrefetchedCacheStatus(): PrefetchCacheStatus {
        return if (!precursorResponseDispatcher.shouldReplayPrecursorResponses()) {
            PrefetchCacheStatus.PrefetchCacheUnavailable
        } else if (isPrefetchLicenseExpired()) {
            CvLog.d(tag, null) { "Unable to play back prefetched response. Requesting a new stream." }
            PrefetchCacheStatus.PrefetchCacheExpired
        } else {
            PrefetchCacheStatus.PrefetchCacheUsable
        }
    }

    /**
     * Summarises the remote configuration for the addons. The failover reason has the form "CACHED
     * - <code>" when the failed-over config came from the remote source and "DEFAULT - <code>"
     * otherwise; the code part reads null for failures that are not RemoteConfigurationException.
     */
    private fun getRemoteConfigData(): RemoteConfigData {
        val (remoteConfig, failure) = remoteConfigAndFailover
        val fromSource = if (remoteConfig?.source == RemoteConfiguration.Source.REMOTE) "CACHED" else "DEFAULT"
        return RemoteConfigData(
            path = remoteConfig?.path,
            commitHash = remoteConfig?.commitHash,
            publishDate = remoteConfig?.takeIf { it.source == RemoteConfiguration.Source.REMOTE }?.timestamp?.toString(),
            failoverReason = if (failure == null) null else "$fromSource - ${(failure as? RemoteConfigurationException)?.getFailoverReasonCode()}",
            disabled = configuration.remoteConfigSettings?.hostname?.isEmpty() ?: true
        )
    }

    /**
     * Resolves Configuration from the injector at call time and passes the CSAI flag for this
     * asset's playback type, together with the ad breaks gathered during prefetch, to the
     * top-level getSSAIdBreaks.
     */
    private fun getSSAIdBreaks(playoutResponse: PlayoutResponse): List<AdBreakData> {
        val configuration = coreInjector.direct.instance<Configuration>()
        return getSSAIdBreaks(
            isCSAIEnabled = isCSAIEnabled(
                kodein = coreInjector,
                configuration = configuration,
                playbackType = playoutResponse.assetType.toCommon(),
                sessionOptions = sessionOptions
            ),
            adBreakData = precursorAddonManagerDelegate.prefetchAdBreaks.adBreaks
        )
    }

    /**
     * Starts the addon session with the playout response in common form, waits for the addons'
     * possibly altered session, converts it back and passes it on with the unchanged ad break
     * holder.
     */
    private fun initialiseAds(
        adBreakData: Pair<PlayoutResponse, AdBreakDataHolder>,
        retry: Boolean,
        onSuccess: (Pair<PlayoutResponse, AdBreakDataHolder>) -> Unit
    ) {
        launchIfNotClosed("initialiseAds") {
            val deferredSession = addonManager.sessionDidStart(
                adBreakData.first.toCommon(sessionItem.assetType),
                assetMetadata,
                sessionOptions.toCommonSessionOptions(),
                retry
            )
            val session = deferredSession.await().toBase(sessionItem)
            onSuccess(Pair(session, adBreakData.second))
        }
    }

    private fun isPaused(): Boolean = pauseType != null

    /**
     * Example: playout succeeded at 1,000,000 ms; at 1,300,001 ms the difference is 300,001, over
     * 5 × 60,000 = 300,000, so the prefetch is expired.
     */
    internal fun isPrefetchLicenseExpired(): Boolean =
        licenseIssueTimeMs?.let { issueTime ->
            clock.currentTimeMillis() - issueTime > 5 * 60_000L
        } ?: false


    /**
     * Does nothing once closed. The coroutine is created LAZY so precursorJob is assigned before
     * the body can run; otherwise the check in finally could compare against a stale job.
     */
    private fun launchIfNotClosed(debugName: String, action: suspend () -> Unit) {
        if (!isClosed) {
            precursorJob = asyncCoroutineScope.launch(
                CoroutineName(debugName),
                CoroutineStart.LAZY
            ) {
                try {
                    action()
                } finally {
                    // Cancels this coroutine's own job after the action returns or throws, which
                    // also cancels any child coroutines it started.
                    coroutineContext.cancel()

                    // nullify only if the current context job is the same as this launcher job
                    if (coroutineContext.job == precursorJob) {
                        precursorJob = null
                        CvLog.v(tag, null) { "reset job $debugName : $precursorJob" }
                    } else {
                        CvLog.v(tag, null) { "current job $debugName != precursorJob : $precursorJob" }
                    }
                }
            }
            precursorJob?.start()
        }
    }

    /**
     * Addon errors are only logged; they never stop the pipeline.
     */
    private fun logAddonErrors(errors: List<AddonError>) {
        errors.forEach { error ->
            CvLog.d(tag, null) { "addon error occurred : $error" }
        }
    }

    /**
     * Emits the error to subscribers before failPrefetch, because failPrefetch closes the
     * precursor and clears the response queue.
     */
    internal fun ovpErrorOccurred(error: OvpException) {
        CvLog.e(tag, error) { "ovp error occurred " }
        precursorResponseDispatcher.emitOrCache(PrecursorSessionResponse.Error(error))
        failPrefetch(error)
    }

    /**
     * Prefetch sessions only. A running session may pause, and a Manual pause may be turned into a
     * Technical one; nothing else changes an existing pause. Example: pauseType Manual and
     * Technical requested gives Technical with state Completed; pauseType Technical and Manual
     * requested is ignored. After ads are initialised or the download has started, no pause is
     * taken.
     */
    private fun pause(requestedPauseType: PauseType) = runBlocking {
        pauseTypeMutex.withLock {
            if (isPrefetchSession) {
                val isTechnicalPauseWaitingForManual =
                    pauseType == PauseType.Manual && requestedPauseType == PauseType.Technical
                val canPause = pauseType == null || isTechnicalPauseWaitingForManual
                if (canPause && lastFinishedStep !in listOf(PrefetchStep.Ads, PrefetchStep.InitPrefetching)) {
                    pauseType = requestedPauseType
                    val state = when (pauseType) {
                        PauseType.Manual -> PrefetchState.Paused
                        else -> PrefetchState.Completed
                    }
                    updatePrefetchState(state)
                }
            }
            Unit
        }
    }


    /**
     * Emits ActivatingDrm first, then runs action only on DRM success. On error a prefetch session
     * fails and closes, while a normal session gets the error emitted instead.
     */
    private fun performDrmActivation(
        playoutResponse: PlayoutResponse,
        action: () -> Unit
    ) {
        CvLog.d(tag, null) { "performDrmActivation start" }
        precursorResponseDispatcher.emitOrCache(
            PrecursorSessionResponse.PrecursorSessionStateUpdate(PrecursorSessionState.ActivatingDrm)
        )
        sessionDrmManager.performDrmActivation(
            sessionItem.assetType,
            playoutResponse.protection
        ) { response ->
            CvLog.d(tag, null) { "performDrmActivation response received" }
            when (response) {
                is SessionDrmResponse.SessionDrmSuccess -> {
                    action()
                }

                is SessionDrmResponse.SessionDrmError -> {
                    CvLog.e(
                        tag,
                        null
                    ) { "Session failure due to DRM error : ${response.error.message}" }
                    if (isPrefetchSession) {
                        failPrefetch(response.error)
                    } else {
                        precursorResponseDispatcher.emitOrCache(
                            PrecursorSessionResponse.Error(
                                response.error
                            )
                        )
                    }
                }
            }
        }
        CvLog.d(tag, null) { "performDrmActivation end" }
    }

    /**
     * On success records the provider-complete stage and stamps the license time, then may pause a
     * prefetch before finishStep, so the post-OVP work is parked rather than run.
     */
    internal fun performPlayoutRequest(ovpRequestParams: OVPRequestParams, retry: Boolean) {
        CvLog.d(tag, null) { "performPlayoutRequest: start" }
        performPlayoutRequestAndHandleFailures(ovpRequestParams, retry) { playoutResponse ->
            precursorResponseDispatcher.recordAnalyticsStage(PrefetchStage.VideoProviderComplete)
            licenseIssueTimeMs = clock.currentTimeMillis()

            if (!shouldProceedWithPostOVPActions(playoutResponse))
                pause(PauseType.Technical)

            finishStep(PrefetchStep.OVP) {
                performPostOvpActions(playoutResponse, retry)
            }
        }
        CvLog.d(tag, null) { "performPlayoutRequest: end" }
    }

    /**
     * Only a successful response reaches the callback. A PIN prompt is emitted with the attempts
     * count and the chain stops there; an error is emitted and then fails a prefetch.
     */
    private fun performPlayoutRequestAndHandleFailures(
        ovpRequestParams: OVPRequestParams,
        retry: Boolean,
        playoutResponse: (PlayoutResponse) -> Unit
    ) {
        CvLog.d(tag, null) { "performPlayoutRequestAndHandleFailures: start" }
        sessionContentManager.startOvpRequest(
            sessionItem,
            ovpRequestParams.pinAttempts,
            ovpRequestParams.journeyContext,
            isPrefetchSession,
            ovpRequestParams.penalizedCdnName
        ) { result ->
            when (result) {
                is SessionContentResponse.Success -> playoutResponse(result.playoutResponse)
                is SessionContentResponse.WaitingForPin -> precursorResponseDispatcher.emitOrCache(
                    PrecursorSessionResponse.WaitingForPin(result.errorCode, result.pinAttempts)
                )
                is SessionContentResponse.Error -> {
                    precursorResponseDispatcher.emitOrCache(PrecursorSessionResponse.Error(result.exception))
                    failPrefetch(result.exception)
                }
            }
        }
        CvLog.d(tag, null) { "performPlayoutRequestAndHandleFailures: end" }
    }

    /**
     * Emits the final success response; only prefetch sessions then go on to download media.
     */
    internal fun performPostAdInitActions(precursorResponse: PrecursorSessionResponse.Success) {
        precursorResponseDispatcher.emitOrCache(precursorResponse)
        if (isPrefetchSession) {
            startPrefetchingDownload(precursorResponse)
        }
    }

    /**
     * The VAM result may pause a prefetch before finishStep(VAM) decides whether ad initialisation
     * runs now or waits for resume.
     */
    internal fun performPostDRMActions(playoutResponse: PlayoutResponse, retry: Boolean) {
        requestVAMConfiguration(playoutResponse) { adBreakDataPair ->
            if (!shouldProceedWithPostVAMActions())
                pause(PauseType.Technical)

            finishStep(PrefetchStep.VAM) {
                performPostVAMActions(
                    adBreakDataPair,
                    retry
                )
            }
        }
    }

    /**
     * A session state code is emitted only when the ad manager derives one; DRM activation follows
     * either way.
     */
    internal fun performPostOvpActions(playoutResponse: PlayoutResponse, retry: Boolean) {
        CvLog.d(tag, null) { "performPostOvpActions: start" }
        val stateCode = sessionAdManager.getSessionStateCode(playoutResponse, sessionOptions)
        stateCode?.let {
            precursorResponseDispatcher.emitOrCache(
                PrecursorSessionResponse.SessionStateCodeUpdate(stateCode)
            )
        }

        performDrmActivation(playoutResponse) {
            finishStep(PrefetchStep.Drm) {
                performPostDRMActions(playoutResponse, retry)
            }
        }
        CvLog.d(tag, null) { "performPostOvpActions: end" }
    }

    /**
     * The SSAI query parameters are appended only to the playout response returned by the addons,
     * not to the one sent to them.
     */
    internal fun performPostVAMActions(
        adBreakData: Pair<PlayoutResponse, AdBreakDataHolder>,
        retry: Boolean
    ) {
        CvLog.d(tag, null) { "performPostVAMActions: start" }
        initialiseAds(adBreakData, retry) {
            val precursorSessionResponse = PrecursorSessionResponse.Success(
                playoutResponse = it.first.appendAdditionalParams(),
                adBreakDataHolder = it.second
            )
            precursorResponseDispatcher.recordAnalyticsStage(PrefetchStage.AdInitialisationComplete)

            finishStep(PrefetchStep.Ads) {
                performPostAdInitActions(precursorSessionResponse)
            }
        }
        CvLog.d(tag, null) { "performPostVAMActions: end" }
    }

    /**
     * Every value is sent as a string, so nulls appear as "null". The "abr" key is added only for
     * the HEURISTICS strategy, as the feature flags packed into one bitwise value.
     */
    private fun reportStartupOptions() {
        val graphStartupOptions = mutableMapOf(
            "bookmark" to sessionOptions.startPositionInMilliseconds.toString(),
            "autoPlay" to sessionOptions.autoPlay.toString(),
            "startingBitRate" to sessionOptions.startingBitRate.toString(),
            "preferredAudioLang" to sessionOptions.preferredAudioLang.toString(),
            "preferredSubtitleLang" to sessionOptions.preferredSubtitleLang.toString(),
            "preferredSubtitleFormat" to sessionOptions.preferredSubtitleFormatType?.name.toString(),
            "minimumBufferDurationToBeginPlayback" to sessionOptions.minimumBufferDurationToBeginPlayback.toString(),
            "minimumBufferDuringStreamPlayback" to sessionOptions.minimumBufferDuringStreamPlayback.toString(),
            "liveEdgeToleranceMilliseconds" to sessionOptions.liveEdgeToleranceMilliseconds.toString(),
            "dvrWindowMode" to sessionOptions.dvrWindowMode.name,
            "usesManifestManipulator" to sessionOptions.usesManifestManipulator.toString()
        )

        if (sessionOptions.adaptiveBitrateStrategy == AdaptiveBitrateStrategy.HEURISTICS) {
            graphStartupOptions["abr"] = with(AdaptiveBitrateStrategyFeatureFlags.Companion) {
                sessionOptions.adaptiveBitrateStrategyFeatureFlags.bitwise()
            }.toString()
        }

        addonManager.onStartupOptionsChanged(graphStartupOptions)
    }

    private fun requestVAMConfiguration(
        playoutResponse: PlayoutResponse,
        onSuccess: (Pair<PlayoutResponse, AdBreakDataHolder>) -> Unit
    ) {
        CvLog.d(tag, null) { "requestVAMConfiguration: start" }
        launchIfNotClosed("requestVAMConfiguration") {
            CvLog.d(tag, null) { "requestVAMConfiguration: body before obtainAdBreakData" }
            // A VAM failure reaches onVamError, which fails the prefetch. Only the returned ad
            // break data moves the pipeline to the next step.
            val adBreakData = playoutResponse to sessionAdManager.obtainAdBreakData(
                playoutResponse,
                sessionItem,
                isPrefetchSession,
                EmitFetchingAdsState(this@SessionPrecursorImpl),
            )
            onSuccess(adBreakData)
        }
        CvLog.d(tag, null) { "requestVAMConfiguration: end" }
    }

    /**
     * Discards the stale state and replays the whole chain from Init: pause state, queued
     * responses and addon prefetch buffers are cleared, analytics addons are started again, and
     * buffered delegate events are replayed before the playout request.
     */
    private suspend fun requestWithExpiredCache(retry: Boolean) {
        CvLog.d(tag, null) { "requestWithExpiredCache: start" }
        launchIfNotClosed("requestWithExpiredCache") {
            clearPauseResumeState()
            precursorResponseDispatcher.clearResponseQueue()
            addonManager.resetPrefetchBuffers()
            precursorResponseDispatcher.emitOrCache(
                PrecursorSessionResponse.PrecursorSessionStateUpdate(
                    PrecursorSessionState.AddonManagerInitStart
                )
            )
            startAddonManagerForAnalytics()
            precursorAddonManagerDelegate.replayEvents()
            precursorResponseDispatcher.emitOrCache(
                PrecursorSessionResponse.PrecursorSessionStateUpdate(
                    PrecursorSessionState.MakingPlayoutRequest
                )
            )
            finishStep(PrefetchStep.Init) {
                performPlayoutRequest(ovpRequestParams, retry)
            }
        }
    }

    /**
     * Runs in the caller's coroutine rather than a launched job. Analytics start with the last
     * stage the dispatcher recorded, or Initialised if none, then the queued responses are
     * replayed and the state becomes Consumed.
     */
    private suspend fun requestWithUsableCache() {
        CvLog.d(tag, null) { "requestWithUsableCache: start" }
        val lastPrefetchStage =
            precursorResponseDispatcher.analyticsPrefetchStages.lastOrNull()
                ?: PrefetchStage.Initialised
        startAddonManagerForAnalytics(lastPrefetchStage)
        precursorResponseDispatcher.replayResponseQueue()
        updatePrefetchState(PrefetchState.Consumed)

        precursorAddonManagerDelegate.replayEvents()

        // If the prefetch stopped at a pause, clearing it and launching the parked step continues
        // the chain where it stopped.
        pauseTypeMutex.withLock {
            // reset pause type and resume the pending action requests if any
            if (isPaused()) {
                pauseType = null
                resumePausedCodeBlockIfAny()
            }
        }
        CvLog.d(tag, null) { "requestWithUsableCache: end" }
    }

    /**
     * Clears isClosed so a precursor closed by an earlier run can launch again.
     */
    private suspend fun requestWithoutCache(initialiseAddOnManager: Boolean, retry: Boolean) {
        CvLog.d(tag, null) { "requestWithoutCache: start" }
        isClosed = false
        launchIfNotClosed("requestWithoutCache") {
            precursorResponseDispatcher.emitOrCache(
                PrecursorSessionResponse.PrecursorSessionStateUpdate(
                    PrecursorSessionState.AddonManagerInitStart
                )
            )
            startAddOnManager(initialiseAddOnManager)
            precursorResponseDispatcher.emitOrCache(
                PrecursorSessionResponse.PrecursorSessionStateUpdate(
                    PrecursorSessionState.MakingPlayoutRequest
                )
            )
            finishStep(PrefetchStep.Init) {
                performPlayoutRequest(ovpRequestParams, retry)
            }
        }
    }

    /**
     * Launches the parked step as its own lazily started job and makes it the current
     * precursorJob, so close can cancel it.
     */
    internal fun resumePausedCodeBlockIfAny() {
        pausedCodeBlock?.let { code ->
            pausedCodeBlock = null
            precursorJob = asyncCoroutineScope.launch(
                CoroutineName("resume after $lastFinishedStep"),
                CoroutineStart.LAZY
            ) { code() }
            precursorJob?.start()
        }
    }

    /**
     * Non-live assets are always checked for the OVP pre-roll flag; a single live event only when
     * live pre-roll is enabled.
     */
    private fun shouldCheckForOvpPreRollFlag() =
        sessionItem.assetType != PlaybackType.SingleLiveEvent || sessionOptions.livePrerollEnabled

    /**
     * Normal sessions always continue. A prefetch stops after OVP only when VAM is enabled, the
     * pre-roll flag applies and the defaulted instructions enable DAI pre-roll; for example a VOD
     * asset with daiPreRollEnabled and VAM on returns false.
     */
    private fun shouldProceedWithPostOVPActions(playoutResponse: PlayoutResponse): Boolean {
        if (!isPrefetchSession) return true
        adInstructions = playoutResponse.adInstructions?.toCommon()
        val shouldOvpPrerollPlaybackStop =
            shouldCheckForOvpPreRollFlag() && adInstructions.orDefaults().daiPreRollEnabled
        val noPrefetchReasons = !isVamDisabled && shouldOvpPrerollPlaybackStop
        return !noPrefetchReasons
    }

    /**
     * Only a prefetch with VAM and DAI both enabled consults the stage configuration: INCLUDE_ADS
     * continues, STOP_AT_ADS stops before ad initialisation. Every other case continues.
     */
    private fun shouldProceedWithPostVAMActions(): Boolean {
        fun ifAutoJourneyContinue(): Boolean {
            return when (prefetchingOptions.stageConfiguration) {
                PrefetchStageConfiguration.INCLUDE_ADS -> true
                PrefetchStageConfiguration.STOP_AT_ADS -> false
            }
        }
        return when {
            isPrefetchSession && !isVamDisabled && !areDaiInstructionsDisabled() ->
                ifAutoJourneyContinue()

            else -> true
        }
    }

    /**
     * Ad addons always start; analytics addons start only when asked and the calling coroutine has
     * not been cancelled in the meantime.
     */
    internal suspend fun startAddOnManager(startAnalyticsAddOn: Boolean) {
        startAddonManagerForAds()
        if (startAnalyticsAddOn && coroutineContext.isActive) {
            startAddonManagerForAnalytics()
        }
    }

    internal fun startAddonManagerForAds() {
        sessionAdManager.initialiseAdvertAddons(
            sessionItem,
            sessionOptions,
            clientData,
            getRemoteConfigData()
        )
    }

    /**
     * Waits for the addon session, logs its initialisation errors, announces the asset, reports
     * startup options, then emits AnalyticsAddonsStarted.
     */
    private suspend fun startAddonManagerForAnalytics(
        prefetchStage: PrefetchStage = PrefetchStage.NotApplicable
    ) {
        CvLog.d(tag, null) { "startAddonManagerForAnalytics: start" }
        val remoteConfigData = getRemoteConfigData()
        val deferredSession = addonManager.initialiseSession(
            sessionItem.toCommon(),
            sessionOptions.toCommonSessionOptions(),
            clientData,
            prefetchStage,
            remoteConfigData
        )
        val session = deferredSession.await()
        logAddonErrors(session.initialisationError)

        val errors = addonManager.sessionWillStart(assetMetadata)
        reportStartupOptions()
        logAddonErrors(errors)
        precursorResponseDispatcher.emitOrCache(
            PrecursorSessionResponse.PrecursorSessionStateUpdate(
                PrecursorSessionState.AnalyticsAddonsStarted
            )
        )
    }

    /**
     * Reports Completed before the download starts. The start position comes from session options
     * rebuilt with the SSAI ad breaks, falling back to 0 when none is derived.
     */
    private fun startPrefetchingDownload(response: PrecursorSessionResponse.Success) {
        updatePrefetchState(PrefetchState.Completed)
        val startPositionInMilliseconds =
            makeSessionOptions(response.playoutResponse, sessionOptions, getSSAIdBreaks(response.playoutResponse))
                .startPositionInMilliseconds
        CvLog.d(tag, null) { "ExoSessionImpl#startPrefetchingDownload: startPosition $startPositionInMilliseconds" }
        prefetchingComponent = coreInjector.direct.instance(
            arg = PrefetchingComponentArgs(
                response.playoutResponse,
                startPositionInMilliseconds ?: 0L
            )
        )
        prefetchingComponent?.start(prefetchEventListener) { prefetchResponse ->
            when (prefetchResponse) {
                is PrefetchResponse.PrefetchedItemReady -> {
                    CvLog.d(tag, null) { "ExoSessionImpl#startPrefetchingDownload: PrefetchedItemReady : $prefetchResponse" }
                    // No action is passed, so this step only records InitPrefetching, which blocks
                    // later pauses, and logs that it waits for resume.
                    finishStep(PrefetchStep.InitPrefetching)
                    CvLog.d(tag, null) { "ExoSessionImpl#startPrefetchingDownload: PrefetchedItemReady : end" }
                    prefetchedResponse = prefetchResponse
                }

                is PrefetchResponse.Completed -> {
                    CvLog.d(tag, null) { "ExoSessionImpl#startPrefetchingDownload: Completed : $prefetchResponse" }
                    prefetchedResponse = prefetchResponse
                    precursorResponseDispatcher.recordAnalyticsStage(PrefetchStage.EngineIdle)
                }

                is PrefetchResponse.Failed -> {
                    CvLog.e(
                        tag,
                        prefetchResponse.exception
                    ) { "ExoSessionImpl#startPrefetchingDownload: Failed" }
                    prefetchedResponse = prefetchResponse
                }
            }
        }
    }

    /**
     * isClosed is set first so steps still in flight stop launching more work before the jobs and
     * state are torn down. The configuration cache lock taken on first access is released here.
     */
    override fun close() {
        CvLog.d(tag, null) { "close precursor: start" }
        isClosed = true
        sessionDrmManager.closeDrm()
        prefetchingComponent?.stop()
        clearPauseResumeState()
        precursorJob?.cancel() // cancelling the previous requests
        precursorJob = null
        precursorResponseDispatcher.clearResponseQueue()
        prefetchedResponse = null
        prefetchEventListener = null
        isPrefetchSession = false
        precursorAddonManagerDelegate.setDelegate(null)
        licenseIssueTimeMs = null
        configCache.unlock()
        CvLog.d(tag, null) { "close precursor: end" }
    }

    override fun getPrecursorSessionStates(): Queue<Event> {
        return precursorResponseDispatcher.prefetchStates
    }

    /**
     * Returns an item only for the same session item and only when the download reported ready or
     * completed; a failure is logged and, like no download at all, yields null.
     */
    override fun getPrefetchedItemOrNull(sessionItem: SessionItem): PrefetchedItem? {
        return when {
            sessionItem.isSame(this.sessionItem) -> {
                when (val prefetchedResponse = prefetchedResponse) {
                    is PrefetchResponse.PrefetchedItemReady -> {
                        prefetchedResponse.prefetchedItem
                    }

                    is PrefetchResponse.Completed -> {
                        prefetchedResponse.prefetchedItem
                    }

                    is PrefetchResponse.Failed -> {
                        CvLog.e(
                            tag,
                            prefetchedResponse.exception
                        ) { "ExoSessionImpl#prefetch: PrefetchResponse.Failed" }
                        null
                    }

                    else -> {
                        null
                    }
                }
            }

            else -> null
        }
    }

    /**
     * True only for the same item and while the dispatcher still holds responses it can replay.
     */
    override fun hasPrefetchedResponses(sessionItem: SessionItem): Boolean =
        sessionItem.isSame(this.sessionItem) &&
                precursorResponseDispatcher.shouldReplayPrecursorResponses()

    override fun onSSAISessionReleased() {
        failPrefetch(PrefetchSsaiException())
    }

    /**
     * Logged for every status code, but only codes outside the allowed list fail the prefetch, and
     * only for prefetch sessions.
     */
    override fun onVamError(adBreakRequestError: AdBreakRequestError) {
        CvLog.e(tag, null) { "Enhanced advert addon VAM requestErrored with error: $adBreakRequestError" }
        if (!ALLOWABLE_VAM_ERROR_CODES.contains(adBreakRequestError.statusCode))
            failPrefetch(
                PrefetchVamRequestException(
                    adBreakRequestError.message,
                    adBreakRequestError.statusCode
                )
            )
    }

    override fun onVamSuccess() {
        CvLog.d(tag, null) { "onVamSuccess: start" }
        precursorResponseDispatcher.recordAnalyticsStage(PrefetchStage.VamComplete)
        CvLog.d(tag, null) { "onVamSuccess: end" }
    }

    /**
     * Sets the mode, parameters and delegate, then picks the cache path. A different session item
     * first drops queued responses and the prefetched item, and waits for the running job to
     * cancel, so nothing from the previous item leaks into this run.
     */
    override suspend fun requestPrecursorResponse(
        sessionItem: SessionItem?,
        addonManagerDelegate: AddonManagerDelegate?,
        ovpRequestParams: OVPRequestParams,
        isPrefetchSession: Boolean,
        initialiseAddOnManager: Boolean,
        retry: Boolean
    ) {
        CvLog.d(tag, null) { "requestPrecursorResponse(isPrefetchSession=$isPrefetchSession): start" }

        if (addonManagerDelegate != null)
            precursorAddonManagerDelegate.setDelegate(addonManagerDelegate)

        this.isPrefetchSession = isPrefetchSession
        this.ovpRequestParams = ovpRequestParams
        if (isPrefetchSession)
            updatePrefetchState(PrefetchState.Active)
        precursorResponseDispatcher.init(isPrefetchSession)
        sessionItem?.apply {
            if (!sessionItem.isSame(this@SessionPrecursorImpl.sessionItem)) {
                precursorResponseDispatcher.clearResponseQueue()
                precursorJob?.cancelAndJoin() // cancelling the previous requests
                clearPauseResumeState()
                prefetchedResponse = null
            }
            this@SessionPrecursorImpl.sessionItem = sessionItem
        }

        // Read before choosing the path so the post-OVP and post-VAM checks use the current
        // advertising setting.
        val advertisingConfig = coreInjector.direct.instance<AdvertisingConfiguration>()
        isVamDisabled = advertisingConfig.isVamDisabled()

        when (getPrefetchedCacheStatus()) {
            PrefetchCacheStatus.PrefetchCacheUsable -> {
                requestWithUsableCache()
            }

            PrefetchCacheStatus.PrefetchCacheExpired -> {
                requestWithExpiredCache(retry)
            }

            PrefetchCacheStatus.PrefetchCacheUnavailable -> {
                requestWithoutCache(
                    initialiseAddOnManager,
                    retry
                )
            }
        }
        CvLog.d(tag, null) { "requestPrecursorResponse: end" }
    }

    override fun setControllerEventListener(prefetchEventListener: PrefetchEventListener?) {
        controllerEventListener = prefetchEventListener
    }

    override suspend fun subscribe(): ListenScope<PrecursorSessionResponse> {
        return precursorResponseDispatcher.listenForPrecursorEvents()
    }

    /**
     * The controller listener is notified before the prefetch listener; either may be null and is
     * then skipped.
     */
    override fun updatePrefetchState(newState: PrefetchState) {
        controllerEventListener?.onPrefetchStateChanged(newState)
        prefetchEventListener?.onPrefetchStateChanged(newState)
    }

    /**
     * Takes effect for steps that read sessionOptions afterwards; managers already built from the
     * earlier options keep them.
     */
    override fun updateSessionOptions(newSessionOptions: SessionOptions) {
        sessionOptions = newSessionOptions
    }

    internal enum class PauseType { Manual, Technical }

}
