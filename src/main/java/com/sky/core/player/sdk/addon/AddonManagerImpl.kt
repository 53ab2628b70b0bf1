/*
 * Passes player, session and advertising events on to a set of add-ons held in one PlayoutSession,
 * and answers ad queries by asking the first add-on of the needed type. Add-ons come from an
 * injected factory and are initialised one at a time. Those that support metadata are wrapped in a
 * mediator, and an add-on joins the session only when its own initialisation succeeds. A replay
 * buffer lets an add-on that joins late receive the session start, advertising configuration and
 * add-on errors it missed. Broadcasts and list changes lock on the session object; asynchronous
 * work runs in supervisor jobs under an injected scope, which sessionDidEnd cancels.
 */
package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.PrefetchConfigAddon
import com.sky.core.player.addon.common.AddonReplayableEvent
import com.sky.core.player.addon.common.AdvertisingAddon
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.AdvertisingConfigAddon
import com.sky.core.player.addon.common.ClientSideAdInsertion
import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.ServerSideAdInsertion
import com.sky.core.player.addon.common.UpdatableDeviceContextAddon
import com.sky.core.player.addon.common.VideoQualityCap
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.ads.AdBreakResponse
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdQuartileListener
import com.sky.core.player.addon.common.ads.AdvertisingDisabledReason
import com.sky.core.player.addon.common.ads.LiveAdRequestParameters
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.ads.Quartile
import com.sky.core.player.addon.common.data.CommonAdaptiveTrackSelectionInfo
import com.sky.core.player.addon.common.data.RetryMode
import com.sky.core.player.addon.common.data.StartupMilestone
import com.sky.core.player.addon.common.data.track.CommonAudioTrackMetadata
import com.sky.core.player.addon.common.data.track.CommonTextTrackMetadata
import com.sky.core.player.addon.common.error.AdBreakRequestError
import com.sky.core.player.addon.common.error.AddonError
import com.sky.core.player.addon.common.error.AddonInitialisationError
import com.sky.core.player.addon.common.error.AddonSessionCreationError
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.error.CommonPlayerWarning
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.internal.exception.AddonException
import com.sky.core.player.addon.common.logging.VideoStartUpTime
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.addon.common.playout.ExternalDisplayType
import com.sky.core.player.addon.common.playout.ScreenState
import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse
import com.sky.core.player.addon.common.scte35Parser.data.AdCue
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.util.ReplayBuffer
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import com.sky.core.player.sdk.addon.ad.AdQuartileEventDispatcher
import com.sky.core.player.sdk.addon.adbreakpolicy.AdBreakPolicyAddon
import com.sky.core.player.sdk.addon.data.PlayoutSession
import com.sky.core.player.sdk.addon.metadata.AddonMetadataMediator
import com.sky.core.player.sdk.addon.metadata.AddonWithMetadata
import com.sky.core.player.sdk.addon.yospace.YoSpaceAdvertAddOn

import java.util.ArrayList
import java.util.concurrent.CancellationException

import kotlin.ranges.ClosedRange
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import org.kodein.di.instance

/**
 * Serves both as the manager the player calls and as the listener of the injected error
 * dispatcher, so an add-on error reported there comes back through onAddonError and is broadcast
 * to every add-on, including the one that reported it.
 */
@Suppress("TooManyFunctions")
internal class AddonManagerImpl(
    private val injector: AddonInjector,
    addonFactoryConfiguration: AddonFactoryConfiguration
) : AddonManager, AddonErrorListener {

    /**
     * Keeps session start, advertising configuration and add-on error events so that
     * initialiseAddon can replay them into an add-on that joins after they happened;
     * resetPrefetchBuffers empties it.
     */
    private val replayBuffer: ReplayBuffer<AddonReplayableEvent> by injector.di.instance()

    private val ioScope: CoroutineScope by injector.di.instance(tag = "ASYNC_COROUTINE_SCOPE")
    /**
     * Each read builds a new SupervisorJob whose parent is the Job of ioScope. A failing coroutine
     * launched here therefore does not cancel ioScope or its other children, while cancelling
     * ioScope cancels all of them.
     */
    private val supervisedScope: CoroutineScope
        get() = ioScope + SupervisorJob(ioScope.coroutineContext[Job])
    private val addonFactory: AddonFactory by injector.di.instance(arg = addonFactoryConfiguration)
    private val addonErrorDispatcher: AddonErrorDispatcher by injector.di.instance()

    /**
     * Holds the active add-ons and the initialisation errors, and is also the lock that broadcasts
     * and changes to the add-on list synchronise on. JVM monitors are reentrant, so the nested
     * synchronized blocks in this class do not deadlock each other.
     */
    private val currentSession: PlayoutSession = PlayoutSession()
    /**
     * Created for each linear ad in onAdStarted with that ad's duration and cleared in onAdEnded,
     * so it is null after an ad ends and position updates then dispatch no quartiles.
     */
    private var adQuartileEventDispatcher: AdQuartileEventDispatcher? = null

    init {
        // Registered here so that errors raised through the dispatcher reach onAddonError;
        // sessionDidEnd clears the dispatcher.
        addonErrorDispatcher.listener = this
    }

    /**
     * Like the other plain events below, forwarded to every add-on in the order they were added,
     * while the session lock is held.
     */
    override fun bitrateChanged(bitrateBps: Int) {
        forEachAddon { it.bitrateChanged(bitrateBps) }
    }

    override fun frameRateChanged(frameRate: Float) {
        forEachAddon { it.frameRateChanged(frameRate) }
    }

    override suspend fun fetchAds(vac: VideoAdsConfigurationResponse): AdBreakDataHolder {
        // Without an advertising add-on the result is an empty holder and no add-on is asked.
        val adBreakDataHolder = getAddon<AdvertisingAddon>()?.fetchAds(vac) ?: run {
            AdBreakDataHolder.empty()
        }

        // Playback start breaks are only dispatched when a client side ad insertion add-on is
        // present. Each add-on then receives the breaks filtered by the ad break policy for
        // contentStartTimeMs.
        if (getAddon<ClientSideAdInsertion>() != null) {
            dispatchAdBreaksForPlaybackStart(adBreakDataHolder.adBreaks)
        }
        return adBreakDataHolder
    }

    override suspend fun fetchAds(
        userMetadata: UserMetadata?,
        sessionData: SessionData?,
        assetMetadata: AssetMetadata?,
        playoutResponse: CommonPlayoutResponseData,
        assetId: String,
        isPrefetch: Boolean
    ): Flow<AddonManager.AdsFetchProgress> {
        // User metadata is pushed to every add-on at this call, unlike the ad request below, which
        // waits until the flow is collected.
        userMetadata?.let { metadata -> forEachAddon { it.onUserMetadataReceived(metadata) } }
        // The flow is cold and emits one Ready with the advertising add-on's ad breaks (an empty
        // holder without the add-on or the data it asks with). The add-on is asked, and the onEach
        // dispatch runs, again on every collection, not at this call.
        val adBreakFlow = flow<AddonManager.AdsFetchProgress> {
            val advertisingAddon = getAddon<AdvertisingAddon>()
            // The add-on and all three metadata arguments must be non-null; if any of them is
            // null, the Ready carries an empty holder instead of failing.
            val adBreakDataHolder = if (advertisingAddon != null && userMetadata != null && sessionData != null && assetMetadata != null) {
                advertisingAddon.fetchAds(userMetadata, sessionData, assetMetadata, playoutResponse, assetId, isPrefetch)
            } else AdBreakDataHolder.empty()
            emit(AddonManager.AdsFetchProgress.Ready(AdBreakResponse(playoutResponse, adBreakDataHolder)))
        }
        // Runs after the Ready is emitted and before the collector sees it, so add-ons have
        // received the playback start breaks by the time the caller handles the response.
        return adBreakFlow.onEach {
            if (it is AddonManager.AdsFetchProgress.Ready) {
                // Dispatch the playback start ad breaks if CSAI is present
                if (getAddon<ClientSideAdInsertion>() != null) {
                    dispatchAdBreaksForPlaybackStart(it.adBreakResponse.adBreakDataHolder.adBreaks)
                }
            }
        }
    }

    override fun fetchAds(
        userMetadata: UserMetadata?,
        sessionData: SessionData?,
        assetMetadata: AssetMetadata?,
        playoutResponse: CommonPlayoutResponseData,
        assetId: String,
        isPrefetch: Boolean,
        onSuccess: (AdBreakResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The callback form collects the flow above on a supervised coroutine and returns at once.
        supervisedScope.launch {
            val adBreakFlow = fetchAds(
                userMetadata,
                sessionData,
                assetMetadata,
                playoutResponse,
                assetId,
                isPrefetch
            )
            // catch sees only failures upstream of it, in the ad request or the dispatch. After
            // onError the flow ends with no item, so firstOrNull gives null and onSuccess is not
            // called. An exception thrown by onSuccess itself is not routed to onError.
            adBreakFlow.filterIsInstance<AddonManager.AdsFetchProgress.Ready>().catch {
                onError(it)
            }.map { it.adBreakResponse }.firstOrNull()?.let { onSuccess(it) }
        }
    }

    override fun getEnforcedBreaksForPlaybackStart(
        startTimeMs: Long,
        adBreaks: List<AdBreakData>
    ): List<AdBreakData> {
        // Without an ad break policy add-on no break is enforced: the result is an empty list,
        // whatever adBreaks holds.
        return getAddon<AdBreakPolicyAddon>()?.getEnforcedBreaksForPlaybackStart(startTimeMs, adBreaks)
            ?: emptyList()
    }

    override fun getEnforcedBreaksForSeeking(
        seekStartMs: Long,
        seekEndMs: Long,
        adBreaks: List<AdBreakData>
    ): List<AdBreakData> {
        // As for playback start, a missing policy add-on yields an empty list rather than
        // adBreaks.
        return getAddon<AdBreakPolicyAddon>()?.getEnforcedBreaksForSeeking(seekStartMs, seekEndMs, adBreaks)
            ?: emptyList()
    }

    override fun getExpectedTimedID3Tags(): List<String>? {
        // Null, not an empty list, when no YoSpace add-on is in the session.
        return getAddon<YoSpaceAdvertAddOn>()?.getExpectedTimedID3Tags()
    }

    /**
     * Fetches CSAI ads from the client side ad insertion addon,
     * or returns an empty holder when there is no such addon.
     */
    override suspend fun getInstreamCSAIAds(params: LiveAdRequestParameters): AdBreakDataHolder =
        withContext(supervisedScope.coroutineContext) {
            // The early return leaves the withContext block with an empty holder; a null result
            // from the add-on is mapped to an empty holder too.
            val clientSideAdInsertion = getAddon<ClientSideAdInsertion>() ?: run {
                return@withContext AdBreakDataHolder.empty()
            }
            clientSideAdInsertion.getInstreamCSAIAds(params)
                ?: AdBreakDataHolder.empty()
        }

    override fun getInstreamCSAIAds(
        params: LiveAdRequestParameters,
        onSuccess: (AdBreakDataHolder) -> Unit,
        onError: (AdBreakRequestError) -> Unit
    ) {
        // Only AdBreakRequestError is passed to onError. Any other exception escapes the launched
        // coroutine, and the supervisor job keeps it from cancelling ioScope. Without a client
        // side ad insertion add-on, onSuccess gets an empty holder.
        supervisedScope.launch {
            getAddon<ClientSideAdInsertion>()?.let { addon ->
                try {
                    onSuccess(addon.getInstreamCSAIAds(params))
                } catch (e: AdBreakRequestError) {
                    onError(e)
                }
            } ?: onSuccess(AdBreakDataHolder.empty())
        }
    }

    override fun getSSAIAdverts(): List<AdBreakData> {
        // Empty list when no YoSpace add-on is present.
        return getAddon<YoSpaceAdvertAddOn>()?.getSSAIAdverts() ?: emptyList()
    }

    override fun initialiseAdvertAddons(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions,
        userMetadata: UserMetadata?,
        advertisingConfiguration: AdvertisingConfiguration,
        remoteConfigData: RemoteConfigData
    ) {
        // The add-ons are initialised with PrefetchStage.NotApplicable whatever the session's
        // stage. Each one is checked against the single-slot rule, so an advertising add-on is
        // rejected if one is already active.
        synchronized(currentSession) {
            addonFactory.getAdvertisingAddOns(
                contentType = sessionItem.assetType,
                sessionOptions = sessionOptions,
                advertisingConfiguration = advertisingConfiguration
            ).forEach { addon ->
                initialiseAddon(
                    addon = addon,
                    sessionItem = sessionItem,
                    sessionOptions = sessionOptions,
                    userMetadata = userMetadata,
                    prefetchStage = PrefetchStage.NotApplicable,
                    remoteConfigData = remoteConfigData
                )
            }
        }
        // Runs after the new add-ons have joined, so they receive the configuration from the
        // direct push, and add-ons that join later receive it from the replay buffer.
        updateAddonsAdvertConfig(sessionItem.assetType, advertisingConfiguration)
    }

    override fun initialiseSession(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData
    ): Deferred<PlayoutSession> {

        // The factory is called on the caller's thread; only the initialisation runs
        // asynchronously.
        val addons = addonFactory.getAddons(
            contentType = sessionItem.assetType,
            sessionOptions = sessionOptions
        )

        // A null start position becomes 0 here; sessionDidStart may later replace it with the
        // bookmark.
        contentStartTimeMs = sessionOptions.startPositionInMilliseconds ?: 0L

        // Errors in single add-ons are caught in initialiseAddon and kept in
        // currentSession.initialisationError. The Deferred still completes with the session, and
        // that session is the shared mutable field itself.
        return supervisedScope.async {
            synchronized(currentSession) {
                addons.forEach { addon ->
                    initialiseAddon(
                        addon = addon,
                        sessionItem = sessionItem,
                        sessionOptions = sessionOptions,
                        userMetadata = userMetadata,
                        prefetchStage = prefetchStage,
                        remoteConfigData = remoteConfigData
                    )
                }
            }
            currentSession
        }
    }

    override fun liveEdgeDeltaUpdated(liveEdgeDelta: Long) {
        forEachAddon { it.onLiveEdgeDeltaUpdated(liveEdgeDelta) }
    }

    override fun nativePlayerDidError(playerError: CommonPlayerError) {
        forEachAddon { it.nativePlayerDidError(playerError) }
    }

    override fun nativePlayerDidSeek(positionInMs: Long) {
        forEachAddon { it.nativePlayerDidSeek(positionInMs) }
    }

    override fun nativePlayerDidSetAudioTrack(audioTrack: CommonAudioTrackMetadata) {
        forEachAddon { it.nativePlayerDidSetAudioTrack(audioTrack) }
    }

    override fun nativePlayerDidSetTextTrack(textTrack: CommonTextTrackMetadata?) {
        forEachAddon { it.nativePlayerDidSetTextTrack(textTrack) }
    }

    override fun nativePlayerDidWarning(playerWarning: CommonPlayerWarning) {
        forEachAddon { it.nativePlayerDidWarning(playerWarning) }
    }

    override fun nativePlayerIsBuffering() {
        forEachAddon { it.nativePlayerIsBuffering() }
    }

    override fun nativePlayerVolumeDidChange(volume: Float) {
        forEachAddon { it.nativePlayerVolumeDidChange(volume) }
    }

    override fun nativePlayerWillPause() {
        forEachAddon { it.nativePlayerWillPause() }
    }

    override fun nativePlayerWillPlay() {
        forEachAddon { it.nativePlayerWillPlay() }
    }

    override fun nativePlayerWillSeek(positionInMs: Long) {
        forEachAddon { it.nativePlayerWillSeek(positionInMs) }
    }

    override fun nativePlayerWillSetAudioTrack() {
        forEachAddon { it.nativePlayerWillSetAudioTrack() }
    }

    override fun nativePlayerWillStop() {
        forEachAddon { it.nativePlayerWillStop() }
    }

    override fun notifyAdvertisingWasDisabled(reason: AdvertisingDisabledReason) {
        forEachAddon { it.notifyAdvertisingWasDisabled(reason) }
    }

    /**
     * For each addon, the break data is delivered before an advertising addon is asked to skip the active break.
     */
    override fun onAdBreakDataReceived(adBreaks: List<AdBreakData>) = forEachAdListenerAddon {
        it.onAdBreakDataReceived(adBreaks)
        (it as? AdvertisingAddon)?.skipActiveAdBreakIfRequested()
    }

    override fun onAdBreakEnded(adBreak: AdBreakData) = forEachAdListenerAddon {
        it.onAdBreakEnded(adBreak)
    }

    override fun onAdBreakStarted(adBreak: AdBreakData) = forEachAdListenerAddon {
        it.onAdBreakStarted(adBreak)
    }

    override fun onAdCueProcessed(adCue: AdCue) {
        forEachAddon { it.onAdCueProcessed(adCue) }
    }

    override fun onAdEnded(adData: AdData, adBreak: AdBreakData) {
        // The completion event is dispatched through dispatchOnQuartileReached before the
        // dispatcher is dropped and before ad listeners hear onAdEnded.
        adQuartileEventDispatcher?.dispatchCompletionEvent(
            ::dispatchOnQuartileReached, adData, adBreak
        )
        adQuartileEventDispatcher = null
        forEachAdListenerAddon { it.onAdEnded(adData, adBreak) }
    }

    override fun onAdError(error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData) {
        forEachAdListenerAddon { it.onAdError(error, adData, adBreak) }
    }

    override fun onAdPositionUpdate(
        adPosition: Long,
        adBreakPosition: Long,
        adData: AdData,
        adBreak: AdBreakData
    ) {
        // Each position goes to the dispatcher first, so quartile listeners are called before ad
        // listeners get the position update; with no current dispatcher nothing is dispatched.
        adQuartileEventDispatcher?.dispatchEventOnce(
            adPosition,
            ::dispatchOnQuartileReached,
            adData,
            adBreak
        )
        forEachAdListenerAddon { it.onAdPositionUpdate(adPosition, adBreakPosition, adData, adBreak) }
    }

    override fun onAdSkipped(adData: AdData, adBreak: AdBreakData) {
        // no need to dispatch completion (or even quartiles) when the ad finishes being abandoned.
        forEachAdListenerAddon { it.onAdSkipped(adData, adBreak) }
    }

    override fun onAdStarted(adData: AdData, adBreak: AdBreakData) {
        // Replaces any dispatcher left from a previous ad, including one that was skipped rather
        // than ended.
        adQuartileEventDispatcher = AdQuartileEventDispatcher(adData.duration)
        forEachAdListenerAddon { it.onAdStarted(adData, adBreak) }
    }

    override fun onAdaptiveTrackSelectionInfoChanged(info: CommonAdaptiveTrackSelectionInfo) {
        forEachAddon { it.onAdaptiveTrackSelectionInfoChanged(info) }
    }

    override fun onAddonError(error: AddonError) {
        // Enqueued before the broadcast so that an add-on initialised later still learns of the
        // error through replayEvents.
        replayBuffer.enqueue(AddonReplayableEvent.AddonError(error))
        forEachAddon { it.onAddonError(error) }
    }

    override fun onAddonErrorResolved(error: AddonError) {
        // Enqueued like errors, but replayEvents does not replay this kind, so add-ons that join
        // later do not receive it.
        replayBuffer.enqueue(AddonReplayableEvent.AddonErrorResolved(error))
        forEachAddon { it.onAddonErrorResolved(error) }
    }

    override fun onBookmarkSet(positionInMs: Long?) {
        forEachAddon { it.onBookmarkSet(positionInMs) }
    }

    override fun onCdnSwitched(failoverUrl: String, failoverCdn: String, error: CommonPlayerError) {
        forEachAddon { it.onCdnSwitched(failoverUrl, failoverCdn, error) }
    }

    override fun onDeviceHealthUpdate(deviceHealth: DeviceHealth) {
        forEachAddon { it.onDeviceHealthUpdate(deviceHealth) }
    }

    override fun onDroppedFrames(droppedFrames: Int) {
        forEachAddon { it.onDroppedFrames(droppedFrames) }
    }

    override fun onEndOfEventMarkerReceived(markerPositionInMillis: Long) {
        forEachAddon { it.onEndOfEventMarkerReceived(markerPositionInMillis) }
    }

    override fun onExternalPlaybackEnded(screen: ExternalDisplayType) {
        forEachAddon { it.onExternalPlaybackEnded(screen) }
    }

    override fun onExternalPlaybackStarted(screen: ExternalDisplayType) {
        forEachAddon { it.onExternalPlaybackStarted(screen) }
    }

    /**
     * Non-linear ad events go to every add-on, not only to AdListener ones.
     */
    override fun onNonLinearAdEnded(nonLinearAdData: NonLinearAdData) = forEachAddon {
        it.onNonLinearAdEnded(nonLinearAdData)
    }

    override fun onNonLinearAdShown(nonLinearAdData: NonLinearAdData) = forEachAddon {
        it.onNonLinearAdShown(nonLinearAdData)
    }

    override fun onNonLinearAdStarted(nonLinearAdData: NonLinearAdData) = forEachAddon {
        it.onNonLinearAdStarted(nonLinearAdData)
    }

    override fun onPinDecisionHandled() {
        forEachAddon { it.onPinDecisionHandled() }
    }

    override fun onPinDecisionRequired() {
        forEachAddon { it.onPinDecisionRequired() }
    }

    override fun onPositionDiscontinuity(reason: String?) {
        forEachAddon { it.onPositionDiscontinuity(reason) }
    }

    override fun onSSAISessionReleased() {
        forEachAddon { it.onSSAISessionReleased() }
    }

    override fun onScreenStateChanged(screenState: ScreenState) {
        forEachAddon { it.onScreenStateChanged(screenState) }
    }

    /**
     * Each of the three session end calls notifies every add-on through its own callback and then
     * tears the session down in sessionDidEnd.
     */
    override fun onSessionEndAfterContentFinished() = sessionDidEnd {
        it.onSessionEndAfterContentFinished()
    }

    override fun onSessionErrored() = sessionDidEnd { addon ->
        addon.onSessionErrored()
    }

    override fun onSessionKilled() = sessionDidEnd {
        it.onSessionKilled()
    }

    override fun onSessionVideoStartUpTimeGathered(times: List<VideoStartUpTime>) {
        forEachAddon { it.onSessionVideoStartUpTimeGathered(times) }
    }

    override fun onStartupMilestone(milestone: StartupMilestone) {
        forEachAddon { it.onStartupMilestone(milestone) }
    }

    override fun onStartupOptionsChanged(options: Map<String, Any>) {
        forEachAddon { it.onStartupOptionsChanged(options) }
    }

    override fun onTimedMetaData(timedMetaData: CommonTimedMetaData) {
        forEachAddon { it.onTimedMetaData(timedMetaData) }
    }

    override fun onUpdateDeviceContext(deviceContext: DeviceContext) {
        forEachAddon { addon ->
            if (isUpdatableDeviceContextAddon(addon)) {
                (addon as UpdatableDeviceContextAddon).updateDeviceContext(deviceContext)
            }
        }
    }

    override fun onVideoQualityCapChanged(cap: VideoQualityCap) {
        forEachAddon { it.onVideoQualityCapChanged(cap) }
    }

    override fun playbackCurrentTimeChanged(
        currentTimeInMillis: Long,
        currentTimeWithoutSSAIinMillis: Long?
    ) {
        // Every add-on gets the raw position; the position without server side ads is passed only
        // when the player supplies one.
        forEachAddon {
            it.playbackCurrentTimeChanged(currentTimeInMillis)
            currentTimeWithoutSSAIinMillis?.let { ms -> it.playbackCurrentTimeChangedWithoutSSAI(ms) }
        }
    }

    override fun playbackDurationChanged(durationInMilliseconds: Long) {
        forEachAddon { it.durationChanged(durationInMilliseconds) }
    }

    override fun playbackSeekableRangeChanged(rangeInMilliseconds: ClosedRange<Long>) {
        forEachAddon { it.seekableRangeChanged(rangeInMilliseconds) }
    }

    override fun reportPlayerNetworkAccessEvent(reportedMetrics: Map<String, Any>) {
        forEachAddon { addon ->
            addon.reportPlayerNetworkAccessEvent(reportedMetrics)
        }
    }

    override fun resetPrefetchBuffers() {
        // Only the replay buffer is cleared; add-ons already in the session are untouched.
        replayBuffer.reset()
    }

    override fun videoSizeChanged(width: Int, height: Int) {
        forEachAddon { it.videoSizeChanged(width, height) }
    }

    override fun sessionDidRetry(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        mode: RetryMode
    ) {
        // Advertising and ad break policy add-ons are left out, because sessionWillRetry removed
        // them and the re-created ones are started through sessionDidStart with isRetry set.
        forEachAddon { addon ->
            if (!isAdvertAddon(addon)) {
                addon.sessionDidRetry(playoutResponseData, assetMetadata, mode)
            }
        }
    }

    override fun sessionDidStart(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        sessionOptions: CommonSessionOptions,
        isRetry: Boolean
    ): Deferred<CommonPlayoutResponseData> {
        // Reset so that a session that ended earlier does not abort this start.
        sessionEnded = false
        // When no start position was given the bookmark is used: a bookmark at 90000 ms gives
        // contentStartTimeMs 90000, and no bookmark gives 0. With a start position, the value set
        // by initialiseSession is kept.
        contentStartTimeMs = when (sessionOptions.startPositionInMilliseconds) {
            null -> playoutResponseData.bookmark?.positionMS ?: 0L
            else -> contentStartTimeMs
        }
        return supervisedScope.async {
            // 1. Update with the SSAI response before starting any addons.
            val ssaiResponseData = getAddon<ServerSideAdInsertion>()?.let { ssaiAddon ->
                var responseData: CommonPlayoutResponseData? = playoutResponseData
                // A failed SSAI call, the await included, is swallowed, and playback goes on with
                // the original response.
                runCatching {
                    ssaiAddon.startSessionAndGetSSAIStreamCdnAsync(playoutResponseData).await()
                }.onSuccess { responseData = it }
                responseData
            } ?: playoutResponseData
            // sessionDidEnd sets the flag after cancelling the scopes. This check stops add-ons
            // from being started for a session that ended while the SSAI call was pending.
            if (sessionEnded) {
                //Fail as early as possible if the session ends during SSAI fetch
                throw CancellationException("Job was cancelled")
            }

            // 2. Enqueue replayable Session event
            replayBuffer.enqueue(AddonReplayableEvent.SessionDidStart(playoutResponseData, assetMetadata))

            // 3. Start addons
            synchronized(currentSession) {
                // Add-ons started here receive the SSAI response, whereas the event enqueued above
                // carries the original response, and that is what add-ons joining later are
                // replayed.
                currentSession.addons.forEach { addon ->
                    // On a retry only the re-created ad addons are started; the others get sessionDidRetry.
                    val skipAddon = isRetry && !isAdvertAddon(addon)
                    if (!skipAddon) {
                        addon.sessionDidStart(
                            playoutResponseData = ssaiResponseData,
                            assetMetadata = assetMetadata
                        )
                    }
                }
            }
            // Return the SSAI response data when it is available
            ssaiResponseData
        }
    }

    override fun sessionFailedToRetry(error: CommonPlayerError) {
        forEachAddon { it.sessionFailedToRetry(error) }
    }

    /**
     * Runs under the lock so the list cannot change while each add-on is told the session will
     * end.
     */
    override fun sessionWillEnd() = synchronized(currentSession) {
        currentSession.addons.map { it.sessionWillEnd() }
    }

    override fun sessionWillRetry(error: CommonPlayerError) {
        // Every add-on, advertising ones included, is told about the retry before the advertising
        // and ad break policy add-ons are removed.
        forEachAddon { it.sessionWillRetry(error) }

        // All Ad addons should be re-created on every retry.
        synchronized(currentSession) {
            // implementsType looks through metadata mediators, so wrapped advertising add-ons are
            // removed as well.
            currentSession.addons.removeAll { isAdvertAddon(it) }
        }
    }

    override fun sessionWillStart(assetMetadata: AssetMetadata?): List<AddonSessionCreationError> {
        val sessionCreationErrors = ArrayList<AddonSessionCreationError>()
        forEachAddon { it.sessionWillStart(assetMetadata) }
        return sessionCreationErrors
    }

    override fun shouldSessionEnd(): Boolean = synchronized(currentSession) {
        currentSession.addons.filter { !it.shouldSessionEnd() }.any()
    }

    override fun shouldSkipWatchedAdBreaks(): Boolean {
        // False when there is no ad break policy add-on.
        return getAddon<AdBreakPolicyAddon>()?.shouldSkipWatchedAdBreaks() ?: false
    }

    override fun shouldSkipWatchedAdBreaks(playbackType: CommonPlaybackType): Boolean {
        return getAddon<AdBreakPolicyAddon>()?.shouldSkipWatchedAdBreaks(
            playbackType
        ) ?: false
    }

    override fun skipCurrentAdBreak() {
        forEachAddon { it.skipCurrentAdBreak() }
    }

    override fun updateAssetMetadata(assetMetadata: AssetMetadata?) {
        forEachAddon { it.updateAssetMetadata(assetMetadata) }
    }

    override fun updatePrefetchStage(prefetchStage: PrefetchStage) {
        // Only add-ons that are PrefetchConfigAddon instances are updated; the safe cast skips the
        // rest.
        forEachAddon { (it as? PrefetchConfigAddon)?.updatePrefetchStage(prefetchStage) }
    }

    override fun userAgentDidChange(userAgent: String) {
        forEachAddon { it.userAgentDidChange(userAgent) }
    }

    override fun userInputWaitEnded() {
        forEachAddon { it.userInputWaitEnded() }
    }

    override fun userInputWaitStarted() {
        forEachAddon { it.userInputWaitStarted() }
    }

    private fun dispatchOnQuartileReached(quartile: Quartile, adData: AdData, adBreak: AdBreakData) {
        // Every quartile listener in the session is called, in the order the add-ons were added.
        getAddons<AdQuartileListener>().forEach { adQuartileListener ->
            adQuartileListener.onQuartileReached(quartile, adData, adBreak)
        }
    }

    /**
     * getEnforcedBreaksForPlaybackStart runs once per add-on inside the loop, with the same start
     * time and breaks each time. Without a policy add-on, every add-on receives an empty list.
     */
    private fun dispatchAdBreaksForPlaybackStart(adBreaks: List<AdBreakData>) {
        forEachAddon { addon ->
            addon.onAdBreaksForPlaybackStartReceived(getEnforcedBreaksForPlaybackStart(contentStartTimeMs, adBreaks))
        }
    }

    private fun forEachAdListenerAddon(operation: (AdListener) -> Unit) {
        // Only add-ons that are AdListener instances are called; the others are skipped.
        getAddons<AdListener>().forEach { addon -> operation.invoke(addon) }
    }

    private fun forEachAddon(operation: (Addon) -> Unit) {
        synchronized(currentSession) {
            // Holding the lock for the whole loop keeps add-ons from being added or removed
            // mid-broadcast, and each add-on's callback runs while the lock is held.
            currentSession.addons.forEach { addon -> operation.invoke(addon) }
        }
    }

    private inline fun <reified T> getAddon(): T? {
        // Returns the first match in the order the add-ons were added, or null when none matches.
        return getAddons<T>().firstOrNull()
    }

    private inline fun <reified T> getAddons(): Sequence<T> {
        // The sequence is lazy, so the list is read only when the caller consumes it. The type
        // check uses the stored object, which may be a metadata mediator rather than the add-on
        // itself.
        return currentSession.addons.asSequence().mapNotNull { it as? T }
    }

    /**
     * Sets [AddonMetadataMediator] as a wrapper to addons that supports [AddonWithMetadata].
     * @param addon which is being added to the addon list
     * @return a wrapped or original [Addon] based on instance checks.
     */
    private fun withMetadataMediation(addon: Addon): Addon {
        return when {
            // The mediator, not the add-on, is what gets stored in the session list.
            addon is AddonWithMetadata<*, *> -> AddonMetadataMediator(addon)
            else -> addon
        }
    }

    /**
     * Utility function to check whether an Addon type is defined in the interface hierarchy
     * Handles mediation between annotated and regular addons.
     * @param addon to check if it implements [kClass]
     * @return true if [addon] implements [kClass], else false
     */
    private fun implementsType(addon: Addon, kClass: KClass<*>): Boolean {
        return when {
            // Example: a mediator wrapping an advertising add-on fails the first check unless the
            // mediator itself has that type, and then passes the second check.
            kClass.isInstance(addon) -> true
            addon is AddonMetadataMediator -> kClass.isInstance(addon.addon)
            else -> false
        }
    }

    // Checked for advertising and ad break policy
    private fun isAdvertAddon(addon: Addon): Boolean {
        // This pair decides which add-ons sessionWillRetry drops and sessionDidRetry skips, and
        // which are the only ones started by a retried sessionDidStart.
        return implementsType(addon, AdvertisingAddon::class) || implementsType(addon, AdBreakPolicyAddon::class)
    }

    private fun isUpdatableDeviceContextAddon(addon: Addon): Boolean {
        return implementsType(addon, UpdatableDeviceContextAddon::class)
    }

    // Only one addon of each of these types may be active at a time.
    private fun isAddonSlotOccupied(addon: Addon): Boolean {
        // The first matching branch decides: an add-on that is both advertising and ad break
        // policy is checked only against existing advertising add-ons. Every other type always has
        // a free slot.
        return when (addon) {
            is AdvertisingAddon -> getAddon<AdvertisingAddon>()
            is AdBreakPolicyAddon -> getAddon<AdBreakPolicyAddon>()
            is ServerSideAdInsertion -> getAddon<ServerSideAdInsertion>()
            else -> null
        } != null
    }

    private fun initialiseAddon(
        addon: Addon,
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData
    ) {
        try {
            // An occupied slot throws an AddonException, which the catch below turns into an
            // initialisation error, so the add-on is neither initialised nor added.
            if (isAddonSlotOccupied(addon)) {
                throw AddonException(
                    "2",
                    "No vacant slots for this type of addon"
                )
            }
            withMetadataMediation(addon).run {
                // The add-on's own initialisation must return true for it to join the session; on
                // false it is dropped and no error is recorded.
                if (initialiseAddon(
                        sessionItem,
                        sessionOptions,
                        userMetadata,
                        prefetchStage,
                        remoteConfigData
                    )
                ) {
                    synchronized(currentSession) {
                        currentSession.addons.add(this)
                        // Replaying under the same lock as forEachAddon means no broadcast can
                        // reach the new add-on between its insertion and its catch-up on earlier
                        // events.
                        replayEvents(this)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the slot check, initialisation or replay is recorded with the
            // add-on's name and message, and it does not reach the caller.
            currentSession.initialisationError.add(
                AddonInitialisationError().apply {
                    message = e.message
                    addonName = addon.name()
                }
            )
        }
    }

    /**
     * Set by sessionDidEnd and cleared by sessionDidStart; checked after the SSAI request to
     * abandon a start.
     */
    private var sessionEnded: Boolean = false

    private fun sessionDidEnd(addonEndBlock: (Addon) -> Unit) {
        forEachAddon {
            addonEndBlock.invoke(it)
        }
        // Cleared only after every add-on has run its end callback.
        addonErrorDispatcher.clear()
        supervisedScope.coroutineContext.cancel()
        // Cancelling ioScope cancels its Job, and with it every coroutine started from the
        // supervisor jobs built on it, such as pending ad requests and session starts.
        ioScope.cancel()
        sessionEnded = true
    }

    private fun updateAddonsAdvertConfig(
        playbackType: CommonPlaybackType,
        advertisingConfig: AdvertisingConfiguration
    ) {
        // The strategy is chosen by playback type; the SSAI configuration is null when no SSAI
        // provider is configured.
        val advertisingStrategy = advertisingConfig.strategyProvider.strategyForType(playbackType)
        val ssaiConfiguration =
            advertisingConfig.ssaiConfigurationProvider?.configurationForType(playbackType)
        // Add the config to replay buffer
        replayBuffer.enqueue(
            AddonReplayableEvent.UpdateAdvertisingConfiguration(
                advertisingStrategy,
                ssaiConfiguration
            )
        )
        // forEachAddon takes the same lock again, which the reentrant monitor allows.
        synchronized(currentSession) {
            forEachAddon { addon ->
                if (addon is AdvertisingConfigAddon) {
                    // Only AdvertisingConfigAddon add-ons receive the configuration; the others
                    // are ignored.
                    addon.updateAdvertisingConfiguration(advertisingStrategy, ssaiConfiguration)
                }
            }
        }
    }

    private fun replayEvents(addon: Addon) {
        // Events are replayed in the order they were enqueued. Advertising add-ons are not
        // replayed the session start, and only AdvertisingConfigAddon add-ons get the advertising
        // configuration. Add-on errors reach every joining add-on, and any other event, such as a
        // resolved error, is skipped.
        replayBuffer.forEach { event ->
            when (event) {
                is AddonReplayableEvent.SessionDidStart ->
                    if (addon !is AdvertisingAddon) {
                        addon.sessionDidStart(
                            event.playoutResponseData,
                            event.assetMetadata
                        )
                    }
                is AddonReplayableEvent.UpdateAdvertisingConfiguration ->
                    if (addon is AdvertisingConfigAddon) {
                        addon.updateAdvertisingConfiguration(
                            event.strategy,
                            event.ssaiConfiguration
                        )
                    }
                is AddonReplayableEvent.AddonError -> addon.onAddonError(event.error)
                else -> Unit
            }
        }
    }

    /**
     * Start position in milliseconds used to filter playback start ad breaks; initialiseSession
     * sets it, and sessionDidStart may replace it with the bookmark.
     */
    internal var contentStartTimeMs: Long = 0L
}
