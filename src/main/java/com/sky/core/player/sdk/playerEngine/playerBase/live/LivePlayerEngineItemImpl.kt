/*
 * Specialises the shared player engine item for live streams, sending ad-break mapping, player
 * errors, ad events and periodic ticks either to a live preroll manager or to the CSAI/SSAI
 * ad-break managers. The preroll manager exists only after setUpAdBreakMappers detects a live
 * preroll, and its playingLivePreroll() answer picks the path for every later call. Outside
 * preroll, each runTicker pass reads the live edge offset on the main coroutine scope; observable
 * properties throttle reporting it to listeners to once a minute. SCTE-35 signals gathered in
 * scteSignalManager become CSAI ad breaks when the inner LinearAsyncAdProvider is asked for
 * alternate content. The seekable range is recomputed and pushed to listeners only when it
 * changes, and the DASH manifest patcher depends on stream variant, linear type, DVR mode and
 * whether a preroll manager exists.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.live

import android.net.Uri

import com.comcast.helio.ads.AdBreak
import com.comcast.helio.ads.AltContentItem
import com.comcast.helio.ads.AlternateContentStrategy
import com.comcast.helio.ads.AsyncAltContentProvider
import com.comcast.helio.ads.Scte35Signal
import com.comcast.helio.ads.livepreroll.HelioLivePrerollSetUpData
import com.comcast.helio.player.error.LivePrerollStalledException
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.comcast.helio.source.dash.patch.NoOpDashManifestPatcherImpl
import com.comcast.helio.subscription.AdCompleteEvent
import com.comcast.helio.subscription.AdStartedEvent
import com.comcast.helio.subscription.LivePrerollCompleteEvent
import com.comcast.helio.subscription.PlayerErrorEvent
import com.sky.core.player.addon.common.StreamVariantData
import com.sky.core.player.addon.common.StreamVariantData.WindowDuration.FullEvent
import com.sky.core.player.addon.common.StreamVariantData.WindowDuration.TwoMinutes
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.sdk.addon.networkLayer.NetworkApiException
import com.sky.core.player.sdk.common.DVRWindowMode
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.common.ovp.toCommon
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.cvLogger.CvLogPriority
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.playerEngine.playerBase.ListenerPredicate
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemImpl
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemListener
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.LivePrerollAdBreakManager
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.LivePrerollAdBreakManagerImpl
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.LivePrerollAdBreakMapperImpl
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.MappingAdBreakManager
import com.sky.core.player.sdk.playerEngine.playerBase.csaiadprovider.LiveCSAIPlayerPositionProvider
import com.sky.core.player.sdk.playerEngine.playerBase.patch.LivePrerollDashManifestPatcher
import com.sky.core.player.sdk.playerEngine.playerBase.patch.MergerDashManifestPatcherImplArgs
import com.sky.core.player.sdk.playerEngine.playerBase.scte35.ScteSignalManager
import com.sky.core.player.sdk.sessionController.InternalPlaybackEventListener
import com.sky.core.player.sdk.time.SeekableTimeRange
import com.sky.core.player.sdk.trigger.PlayheadTriggerFactory
import com.sky.core.player.sdk.ui.VideoPlayerView
import com.sky.core.player.sdk.util.Capabilities
import com.sky.core.player.sdk.util.CvsdkLivePrerollUtil
import com.sky.core.player.sdk.util.toStreamVariantData

import kotlin.properties.Delegates.observable
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Adds no constructor state of its own; every argument is passed straight to PlayerEngineItemImpl,
 * and the live-specific state lives in the properties below.
 */
internal class LivePlayerEngineItemImpl(
    videoPlayerView: VideoPlayerView,
    capabilities: Capabilities,
    configuration: Configuration,
    playbackType: PlaybackType,
    internalPlaybackEventListener: InternalPlaybackEventListener?,
    kodein: DI,
) : PlayerEngineItemImpl(videoPlayerView, capabilities, configuration, playbackType, internalPlaybackEventListener, kodein) {
    /**
     * Stays null unless setUpAdBreakMappers sees live preroll ad data. While null,
     * isPlayingOrWillPlayLivePreroll is false and every handler takes the CSAI/SSAI path.
     */
    private var livePrerollAdBreakManager: LivePrerollAdBreakManager? = null
    /**
     * The observer runs on every assignment, even when the value is unchanged, and only non-null
     * values are reported. It is assigned only from reportLiveOffsetIfChanged, which applies the
     * one-minute throttle.
     */
    private var lastKnownReportedLiveEdgeDelta: Long? by observable(null) { _, _, refreshed ->
        refreshed?.let { reportLiveOffset(it) }
    }
    /**
     * Each assignment runs the throttle check. updateLiveOffset also calls the check directly
     * after assigning, and that second call finds the minute window not yet elapsed when the first
     * one reported.
     */
    private var lastKnownLiveEdgeDelta: Long? by observable(null) { _, _, _ -> reportLiveOffsetIfChanged() }
    /**
     * Starts at 0L. Assigning a non-null value notifies listeners synchronously on the assigning
     * thread, and assigning null notifies nobody.
     */
    override var lastKnownPlayhead: Long? by observable(0L) { _, _, newPlayhead ->
        newPlayhead ?: return@observable
        forEachListener { listener ->
            listener.playbackCurrentTimeChanged(newPlayhead)
        }
    }

    /**
     * Resolved eagerly at construction, unlike scteSignalManager below, which is resolved lazily
     * on first access.
     */
    private val liveCSAIPlayerPositionProvider: LiveCSAIPlayerPositionProvider = kodein.direct.instance()
    private val scteSignalManager: ScteSignalManager by kodein.instance()

    /**
     * Starting at 0 means the first non-null delta is reported as soon as the clock reads at least
     * one minute.
     */
    private var lastLiveOffsetReportTime: Long = 0

    /**
     * Falls back from the live player position to the last stored playhead, then to 0 when neither
     * exists.
     */
    override val currentPositionInMilliseconds: Long
        get() = player?.playbackPositionMs() ?: lastKnownPlayhead ?: 0

    /**
     * The manager is told of the error before the current ad/break pair is fetched, so the ad
     * error reaches listeners first. The fatal error is raised even when no preroll manager
     * exists.
     */
    private fun handleLivePrerollPlayerError(exception: Exception) {
        CvLog.d("LivePlayerEngineItemImpl", null) { "#handleLivePrerollPlayerError, $exception" }
        livePrerollAdBreakManager?.let {
            it.onLivePrerollError()
            val currentLivePrerollAdBreakAdPair = it.obtainCurrentAdBreakAndAd()
            reportLivePrerollError(currentLivePrerollAdBreakAdPair, exception)
        }
        notifyPlayerFatalError(exception, true)
    }

    /**
     * Does nothing outside live preroll. Otherwise it rebuilds the player: it keeps the volume,
     * stops, releases and drops the player, regenerates preroll set-up data, plays again and
     * restores the volume. Any exception is logged and swallowed.
     */
    override fun attemptLivePrerollRecovery() {
        if (isPlayingOrWillPlayLivePreroll()) {
            mainThreadCoroutineScope.launch {
                try {
                    val volume: Float? = player?.volume
                    this@LivePlayerEngineItemImpl.stop()
                    player?.let {
                        // Set before release so runTicker and livePrerollPlaybackTimeChanged skip
                        // the player being torn down.
                        isPlayerReleased = true
                        it.release()
                    }
                    player = null
                    // Passes null when no preroll manager exists, because setUpLivePrerollAdBreaks
                    // returns the manager's data or null.
                    videoEngineBuilder.setHelioLivePrerollSetUpData(setUpLivePrerollAdBreaks())
                    this@LivePlayerEngineItemImpl.play()
                    volume?.let {
                        player?.volume = it
                    }
                } catch (ex: Exception) {
                    CvLog.e("LivePlayerEngineItemImpl", ex) { "LivePrerollV2AttemptRecoveryProblem" }
                }
            }
        }
    }

    /**
     * Clears CSAI breaks and stored SCTE signals first, so signals seen before the seek are no
     * longer treated as known. It then returns the CSAI stub breaks or the SSAI breaks, depending
     * on enableCSAI.
     */
    override fun getAdBreaksForSeek(): List<AdBreakData> {
        csaiAdBreakManager.clearAdBreaks()
        scteSignalManager.clearSignals()
        return if (enableCSAI) {
            csaiAdBreakManager.obtainLiveCSAIStubAdBreaks()
        } else {
            ssaiAdBreakManager.obtainAdBreaks()
        }
    }

    /**
     * During preroll the preroll manager maps the id. Otherwise the CSAI manager does, even when
     * CSAI is off; the SSAI manager is not consulted here.
     */
    override fun obtainMappedAdBreak(adBreakId: String): AdBreakData? {
        val manager: MappingAdBreakManager? = if (isPlayingOrWillPlayLivePreroll()) {
            livePrerollAdBreakManager
        } else {
            csaiAdBreakManager
        }
        return manager?.obtainMappedAdBreak(adBreakId)
    }

    /**
     * A released player gets no tick. The preroll path does stall checks and ad position updates;
     * the main path updates playback time and then the live offset.
     */
    override suspend fun runTicker() {
        if (isPlayerReleased) return
        if (isPlayingOrWillPlayLivePreroll()) {
            livePrerollPlaybackTimeChanged()
        } else {
            playbackTimeChanged()
            updateLiveOffset()
        }
    }

    /**
     * Returning true marks the error as handled by the preroll path. Outside preroll it returns
     * false without touching the event.
     */
    override fun handlePlayerErrorSpecific(event: PlayerErrorEvent): Boolean {
        val exception = event.error.exception
        if (isPlayingOrWillPlayLivePreroll()) {
            handleLivePrerollPlayerError(exception)
            return true
        }
        return false
    }

    /**
     * The base handling runs first. During preroll, the current break/ad pair is then cleared, so
     * a later error is reported without an ad.
     */
    override fun handleAdCompleteEvent(event: AdCompleteEvent) {
        super.handleAdCompleteEvent(event)
        if (isPlayingOrWillPlayLivePreroll()) {
            livePrerollAdBreakManager?.updateCurrentAdBreakAndAd(adBreakAndAdIds = null)
        }
    }

    /**
     * During preroll the base class handler is skipped entirely. Ad-hoc listeners are fired before
     * the preroll manager records the new ad.
     */
    override fun handleAdStartedEvent(event: AdStartedEvent) {
        if (isPlayingOrWillPlayLivePreroll()) {
            fireAdHocListeners(event)
            handleLivePrerollAdStarted(event)
            return
        }
        super.handleAdStartedEvent(event)
    }

    /**
     * Live playback reports the raw playhead during ads, and mainContentPlaybackTimeMS is ignored.
     */
    override fun obtainPlaybackTimeEventDuringAd(playheadPosMs: Long, mainContentPlaybackTimeMS: Long): ListenerPredicate {
        return { listener ->
            listener.playbackCurrentTimeChanged(playheadPosMs)
        }
    }

    /**
     * Same as during ads: listeners get the raw playhead, not a main-content time.
     */
    override fun obtainPlaybackTimeEventDuringMainContent(playheadPosMs: Long, mainContentPlaybackTimeMS: Long): ListenerPredicate {
        return { listener ->
            listener.playbackCurrentTimeChanged(playheadPosMs)
        }
    }

    /**
     * The range recalculation is only launched here and runs later on the main scope. Listeners
     * get onAdStarted only when the manager returns a pair for the event's break and ad ids.
     */
    private fun handleLivePrerollAdStarted(event: AdStartedEvent) {
        calcSeekableTimeRangeAndReportIfNew()
        livePrerollAdBreakManager?.let {
            val currentLivePrerollAdBreakAdPair = it.updateCurrentAdBreakAndAd(Pair(event.adBreakId, event.adId))
            currentLivePrerollAdBreakAdPair?.let { (adBreak, ad) ->
                forEachListener { listener ->
                    listener.onAdStarted(ad, adBreak)
                }
            }
        }
    }

    /**
     * The manager is told the main asset is starting before listeners hear of completion. The
     * range recalculation then checks the preroll state when its coroutine runs.
     */
    override fun handleLivePrerollCompleteEvent(event: LivePrerollCompleteEvent) {
        livePrerollAdBreakManager?.onMainAssetStarting()
        forEachListener { listener ->
            listener.onLivePrerollCompleted()
        }
        calcSeekableTimeRangeAndReportIfNew()
    }

    /**
     * The subtitle remover receives every signal's data, whether or not the signal is new. Only
     * the new-signal list decides the log priority.
     */
    override fun handleScteSignals(signal: Scte35Signal) {
        stuckSubtitleRemover.processExtractedSignals(signal.data)
        val newSignals = scteSignalManager.extractNewSignals(signal.data)
        // DEBUG when at least one new signal was extracted, VERBOSE otherwise, so repeated signals
        // stay quiet in logs.
        val priority = when (newSignals.isEmpty()) {
            true -> CvLogPriority.VERBOSE
            false -> CvLogPriority.DEBUG
        }
        CvLog.println(priority, "LivePlayerEngineItemImpl") {
            "#handleScteSignals, new signals: $newSignals"
        }
    }

    override fun canCheckPlayerIsStalled(): Boolean {
        // The preroll flag is passed so the stall checker can use separate rules while a live
        // preroll plays.
        return stallChecker.canCheckPlayerStalled(lastKnownPlayState, playoutResponse?.assetType, isPlayingOrWillPlayLivePreroll())
    }

    /**
     * Reporting is launched on the main scope because callers such as the ticker may run
     * elsewhere.
     */
    private fun reportLiveOffset(delta: Long) {
        mainThreadCoroutineScope.launch {
            forEachListener { listener ->
                listener.liveEdgeDeltaUpdated(delta)
            }
        }
    }

    /**
     * Example: with the last report at 100000 ms, a check at 130000 finds 30000 < 60000 and does
     * nothing; a check at 160000 finds 60000 >= 60000, stores 160000 and reports. A null delta
     * returns without touching the timestamp.
     */
    private fun reportLiveOffsetIfChanged() {
        val offsetDelta = lastKnownLiveEdgeDelta ?: return
        val currentTimeInMillis = clock.currentTimeMillis()
        val timeSinceLastLiveOffsetReportInMillis = currentTimeInMillis - lastLiveOffsetReportTime
        if (timeSinceLastLiveOffsetReportInMillis >= 1.minutes.inWholeMilliseconds) {
            lastLiveOffsetReportTime = currentTimeInMillis
            lastKnownReportedLiveEdgeDelta = offsetDelta
        }
    }

    override fun setUpAdBreakMappers(adBreakData: List<AdBreakData>, assetType: PlaybackType) {
        // Live preroll is decided from both the ad data and the asset type. When it matches,
        // neither the CSAI nor the SSAI manager receives these breaks.
        if (CvsdkLivePrerollUtil.isLivePreroll(adBreakData, assetType)) {
            CvLog.d("LivePlayerEngineItemImpl", null) {
                "#setUpAdBreakMappers live preroll detected"
            }
            // The mapper's error callbacks assert their arguments are non-null with !!, so a null
            // break or ad throws there instead of being passed on.
            livePrerollAdBreakManager = LivePrerollAdBreakManagerImpl(
                LivePrerollAdBreakMapperImpl(
                    onHelioAdBreakCreationError = { adBreak, e -> handleHelioAdBreakCreationError(adBreak!!, e) },
                    onHelioAdCreationError = { adBreak, ad, e -> handleHelioAdCreationError(adBreak!!, ad!!, e) },
                )
            ).also { manager ->
                manager.onAdBreaksReceived(adBreakData)
            }
        } else {
            // The method reference is picked once and called once, so exactly one of the CSAI or
            // SSAI managers receives the data.
            val manager: (List<AdBreakData>) -> Unit = if (enableCSAI) {
                CvLog.d("LivePlayerEngineItemImpl", null) {
                    "setUpAdBreakMappers | CSAI: $enableCSAI, will use csaiAdBreakManager"
                }
                csaiAdBreakManager::onAdBreaksReceived
            } else {
                CvLog.d("LivePlayerEngineItemImpl", null) {
                    "setUpAdBreakMappers | CSAI: false, will use ssaiAdBreakManager"
                }
                ssaiAdBreakManager::onAdBreaksReceived
            }
            manager(adBreakData)
        }
    }

    /**
     * Returns null when no preroll manager was created.
     */
    override fun setUpLivePrerollAdBreaks(): HelioLivePrerollSetUpData? {
        return livePrerollAdBreakManager?.generateHelioLivePrerollSetUpDataPrePlayback()
    }

    override fun createCSAIAdvertProvider(): AsyncAltContentProvider {
        // An inner class instance, so it reads this item's current player, managers and session
        // options each time it is asked.
        return LinearAsyncAdProvider()
    }

    override fun onLiveSsaiAdBreakDataReceived(adBreaks: List<AdBreakData>) {
        // Always goes to the SSAI manager, whatever enableCSAI holds.
        ssaiAdBreakManager.onAdBreaksReceived(adBreaks)
    }

    /**
     * Seeks only when not released, playing or paused, and more than 30 s behind the window start.
     * Example: start 600000, playhead 569999 is below 570000, so it seeks to 600000; playhead
     * 570000 does not.
     */
    override fun maybeSeekToBeginningOfWindow(playheadPosMs: Long) {
        if (!isPlayerReleased) {
            if (stateHistory.isPlayingOrPaused() && playheadPosMs < currentSeekableTimeRange.start - 30.seconds.inWholeMilliseconds) {
                seek(currentSeekableTimeRange.start)
            }
        }
    }

    /**
     * Merge strategy plus a preroll manager gives the preroll patcher wrapping the merger. Merge
     * alone gives the merger. Anything else, including preroll without merge, gives the no-op
     * patcher.
     */
    override fun createDashManifestPatcherStrategy(response: PlayoutResponse): DashManifestPatcher {
        val variant = response.toStreamVariantData()
        val type = response.assetType.toCommon()
        val shouldUseMergeStrategy = shouldUseMergeStrategy(variant, type)

        return when {
            livePrerollAdBreakManager != null && shouldUseMergeStrategy ->
                createLivePrerollDashManifestPatcher(
                    createMergerDashManifestPatcher(type, variant),
                    type,
                    variant
                )
            shouldUseMergeStrategy -> createMergerDashManifestPatcher(type, variant)
            else -> NoOpDashManifestPatcherImpl()
        }
    }

    private fun isPlayingOrWillPlayLivePreroll(): Boolean {
        // False when no preroll manager exists.
        return livePrerollAdBreakManager?.playingLivePreroll() ?: false
    }

    /**
     * The playhead is read on the main coroutine context. A detected stall goes through the same
     * error path as player errors, and ticking continues.
     */
    private suspend fun livePrerollPlaybackTimeChanged() {
        if (isPlayerReleased) return
        val playheadPosition: Long = withContext(mainThreadCoroutineScope.coroutineContext) {
            player?.playbackPositionMs() ?: 0L
        }
        if (canCheckPlayerIsStalled() && isPlayerStalled(playheadPosition)) {
            handleLivePrerollPlayerError(LivePrerollStalledException())
        }
        // Actions are collected so the ad position update, when present, reaches each listener
        // before the time update.
        val actions = mutableListOf<ListenerPredicate>()
        livePrerollAdBreakManager?.obtainLivePrerollAdPosition(playheadPosition)?.let {
            actions += { listener: PlayerEngineItemListener ->
                listener.onAdPositionUpdate(it.adPositionMillis, it.adBreakPositionMillis, it.ad, it.adBreak)
            }
        }
        actions += { listener: PlayerEngineItemListener ->
            listener.playbackCurrentTimeChanged(playheadPosition)
        }
        // This assignment also notifies listeners synchronously through the observable, apart from
        // the actions launched below.
        lastKnownPlayhead = playheadPosition
        mainThreadCoroutineScope.launch {
            forEachListener(actions)
        }
    }

    /**
     * Stalls map to code "LPS", any other exception to "IAD". Listeners hear nothing when no
     * current break/ad pair is known.
     */
    private fun reportLivePrerollError(currentLivePrerollAdBreakAdPair: Pair<AdBreakData, AdData>?, exception: Exception) {
        val livePrerollStalled = exception is LivePrerollStalledException
        val code = if (livePrerollStalled) "LPS" else "IAD"
        val message = if (livePrerollStalled) "Playback stalled".appendStallCheckType() else "Invalid Ad received"
        currentLivePrerollAdBreakAdPair?.let { (adBreak, ad) ->
            forEachListener { listener ->
                listener.onAdError(
                    CommonPlayerError(
                        code = code,
                        message = message,
                        cause = exception
                    ),
                    ad,
                    adBreak
                )
            }
        }
    }

    inner class LinearAsyncAdProvider : AsyncAltContentProvider {
        /**
         * REPLACE marks the returned ad breaks as replacing the live content they cover.
         */
        override fun getSupportedType(): AlternateContentStrategy = AlternateContentStrategy.REPLACE
        override suspend fun getAltContent(): List<AltContentItem> {
            val playerPosition = liveCSAIPlayerPositionProvider.obtainPlayerPosition(player)
            return processLiveCSAIAdBreaks(playerPosition)
        }
    }

    private fun shouldUseMergeStrategy(variant: StreamVariantData, type: CommonPlaybackType): Boolean {
        // All three must hold: Harmonic variant, linear type and INFINITE DVR window mode.
        return variant is StreamVariantData.Harmonic && type.isLinear && sessionOptions.dvrWindowMode == DVRWindowMode.INFINITE
    }

    /**
     * Only the first listener is used as the event consumer; without one, an empty list returns
     * and the CSAI manager is not updated. Stub breaks for every signal in the seekable window are
     * stored before the new signals are processed.
     */
    private suspend fun processLiveCSAIAdBreaks(playerPosition: Long): List<AdBreak> {
        val eventConsumer = eventConsumer.firstOrNull() ?: return emptyList()
        csaiAdBreakManager.onLiveCSAIStubAdBreaksReceived(
            processAllSignals(eventConsumer, playerPosition)
        )
        return processNewSignals(eventConsumer, playerPosition)
    }

    /**
     * Example: at 1000000 ms with a tolerance of 5000 ms, signals in 1000000 to 1005000 are
     * fetched. A network failure is reported and treated as no ads for that signal.
     */
    private suspend fun processNewSignals(
        eventConsumer: PlayerEngineItemListener,
        currentTimeInMillis: Long
    ): List<AdBreak> {
        val unprocessedAdBreaks = scteSignalManager.getNewSignals(
            currentTimeInMillis to currentTimeInMillis + sessionOptions.liveEdgeToleranceMilliseconds
        ).flatMap { signal ->
            try {
                eventConsumer.getCSAIAdsFromScte35(signal, currentTimeInMillis)
            } catch (e: NetworkApiException) {
                eventConsumer.onFetchCsaiAdsFailure(
                    exception = e,
                    playbackType = playoutResponse?.assetType ?: PlaybackType.Linear,
                    origin = "LivePlayerEngineItemImpl"
                )
                emptyList()
            }.let {
                // The manager's processed result becomes this signal's contribution to the
                // returned list.
                csaiAdBreakManager.processLiveCSAIHelioAdBreaks(it, signal = signal)
            }.also {
                // Replace the empty ad break triggers with ones for the current ad breaks
                playheadTriggerController.playheadTriggers.removeAll { trigger -> trigger.isEmptyAdBreakTrigger() }
                // Triggers are rebuilt from all current CSAI breaks after each signal, so those of
                // earlier signals in the same pass are replaced too.
                playheadTriggerController.addAll(
                    PlayheadTriggerFactory.getEmptyAdBreakTriggers(
                        isLive = PlaybackType.isLive(playoutResponse?.assetType),
                        eventConsumer = this.eventConsumer,
                        adBreakData = csaiAdBreakManager.obtainAdBreaks(),
                    )
                )
            }
        }
        return unprocessedAdBreaks
    }

    private suspend fun processAllSignals(
        eventConsumer: PlayerEngineItemListener,
        currentTimeInMillis: Long
    ): List<AdBreakData> {
        // Covers every stored signal in the current seekable window, not only unprocessed ones, to
        // rebuild the stub breaks.
        return scteSignalManager.getAllSignals(
            currentSeekableTimeRange.start to currentSeekableTimeRange.end
        ).flatMap {
            try {
                // fetchVACData is false here, unlike the fetch for new signals, which uses the
                // default.
                eventConsumer.getCSAIAdsFromScte35(it, currentTimeInMillis, fetchVACData = false)
            } catch (e: NetworkApiException) {
                // A failed fetch is reported and contributes nothing for that signal.
                eventConsumer.onFetchCsaiAdsFailure(
                    exception = e,
                    playbackType = playoutResponse?.assetType ?: PlaybackType.Linear,
                    origin = "LivePlayerEngineItemImpl"
                )
                emptyList()
            }
        }
    }

    /**
     * The offset is read on the main coroutine context; a null offset clears the stored delta and
     * reports nothing.
     */
    private suspend fun updateLiveOffset() {
        val liveEdgeDelta: Long? = withContext(mainThreadCoroutineScope.coroutineContext) {
            player?.currentLiveOffsetMs
        }
        lastKnownLiveEdgeDelta = liveEdgeDelta
        reportLiveOffsetIfChanged()
    }

    /**
     * The comparison and assignment run inside the launched coroutine, so listeners get
     * playbackDurationChanged only when the range really changed.
     */
    override fun calcSeekableTimeRangeAndReportIfNew() {
        mainThreadCoroutineScope.launch {
            val calcSeekableTimeRange = calcSeekableTimeRange()
            if (calcSeekableTimeRange != currentSeekableTimeRange) {
                currentSeekableTimeRange = calcSeekableTimeRange
                forEachListener {
                    it.playbackDurationChanged(currentSeekableTimeRange)
                }
            }
        }
    }

    /**
     * During preroll the range spans the player's duration, or 0 without a player. Otherwise, with
     * no player the current range is kept.
     */
    private fun calcSeekableTimeRange(): SeekableTimeRange {
        return when {
            isPlayingOrWillPlayLivePreroll() -> {
                SeekableTimeRange(player?.durationMs ?: 0)
            }
            else -> {
                val playerRange = player?.seekableTimeRange ?: return currentSeekableTimeRange
                // Applies only to the first non-empty range, when a resume position was requested
                // that would land past the live end.
                if (
                    currentSeekableTimeRange.duration() == 0L
                    && playerRange.duration() > 0L
                    && positionResumedOnStartMs > 0L
                    && playerRange.start + positionResumedOnStartMs > playerRange.end
                ) {
                    player?.seekTo(-10)
                }

                // Example: start 0, end 300000 gives start 60000; start 0, end 40000 gives start
                // 0, since 60000 > 40000.
                return SeekableTimeRange(
                    streamStartTimeMs = playerRange.streamStartTimeMs,
                    start = when {
                        playerRange.start + 1.minutes.inWholeMilliseconds > playerRange.end -> playerRange.start
                        playerRange.start > playerRange.end -> playerRange.end - 1
                        else -> playerRange.start + 1.minutes.inWholeMilliseconds
                    },
                    end = playerRange.end
                )
            }
        }
    }

    /**
     * Only URIs whose lowercase text contains ".mpd" are rewritten; any other URI is returned
     * unchanged.
     */
    private fun createMergerDashManifestPatcher(type: CommonPlaybackType, variant: StreamVariantData): DashManifestPatcher =
        kodein.direct.instance(
            arg = MergerDashManifestPatcherImplArgs(dynamicManifestLimit = true) { uri, hasPatchedManifest ->
                uri.takeIf {
                    "$uri".lowercase().contains(".mpd")
                }?.let {
                    resolveManifestUrl(hasPatchedManifest, "$uri", type, variant)
                } ?: uri
            }
        )

    private fun createLivePrerollDashManifestPatcher(
        dashManifestPatcher: DashManifestPatcher,
        type: CommonPlaybackType,
        variant: StreamVariantData
    ): LivePrerollDashManifestPatcher {
        return LivePrerollDashManifestPatcher(dashManifestPatcher, type, variant)
    }

    /**
     * A patched manifest asks for the two-minute window, an unpatched one for the full event. The
     * variant's codec and colour space are carried into the rebuilt URL.
     */
    private fun resolveManifestUrl(
        hasPatchedManifest: Boolean,
        url: String,
        type: CommonPlaybackType,
        variant: StreamVariantData
    ): Uri {
        val manifestWindowDuration = if (hasPatchedManifest) TwoMinutes else FullEvent
        // For an SSAI-modified session the passed url is ignored: the patched case uses the
        // session's stream URL, the unpatched case the original session's.
        val urlData = playoutResponse?.session.let { session ->
            if (session is OVP.Session.SSAIModified) {
                if (hasPatchedManifest) {
                    session.streamUrl
                } else {
                    session.originalSession.streamUrl
                }
            } else {
                url
            }
        }.let {
            StreamVariantData.fromURL(it, type, variant.vcodec, variant.colorSpace)
        }.convertTo(manifestWindowDuration)
        return urlUtil.uriParser(urlData)
    }

    companion object
}
