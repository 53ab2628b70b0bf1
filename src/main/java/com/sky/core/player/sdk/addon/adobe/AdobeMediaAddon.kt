/*
 * Reports a playback session to Adobe media analytics through an AdobeMediaHeartbeatWrapper.
 * initialiseAddon stores the session options. sessionDidStart then builds the analytics provider
 * through the nested builder, creates the wrapper, starts the Adobe session and creates a linear
 * or VOD chapter tracker. Before that the wrapper is null and most handlers send nothing. Play
 * state and playhead changes go through observable properties that forward to Adobe. The
 * isSeeking, isBuffering and adBreakInProgress flags pair start and finish events, and
 * sessionDidEnd makes the session end at most once.
 */
package com.sky.core.player.sdk.addon.adobe

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.KotlinDateProvider
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.data.ObfuscatedPersonaId
import com.sky.core.player.addon.common.data.ObfuscatedProfileId
import com.sky.core.player.addon.common.data.RetryMode
import com.sky.core.player.addon.common.data.track.CommonTrackMetadata
import com.sky.core.player.addon.common.error.AddonError
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.factory.AppConfiguration
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.ExternalDisplayType
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.sdk.addon.adobe.chapters.ChapterList
import com.sky.core.player.sdk.addon.adobe.chapters.ChapterTracker
import com.sky.core.player.sdk.addon.adobe.chapters.LinearChapterTracker
import com.sky.core.player.sdk.addon.adobe.chapters.VodChapterTracker
import com.sky.core.player.sdk.addon.adobe.oneapp.AdobeMediaAnalyticsOneAppProvider
import org.kodein.di.instance
import kotlin.properties.Delegates
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Implements both Addon and AdListener, so one instance receives session, player, device and
 * advert callbacks. The configuration decides whether downloads are reported and is passed to the
 * wrapper factory. The proposition selects the provider type and whether audio language is
 * tracked.
 */
class AdobeMediaAddon(
    private val configuration: AdobeMediaConfiguration,
    playerName: String,
    private val proposition: AppConfiguration.Proposition,
    injector: AddonInjector
) : Addon, AdListener {
    companion object {
        /**
         * Calls AdobeMediaHeartbeatWrapperImpl.init and touches no instance state.
         */
        fun register() {
            AdobeMediaHeartbeatWrapperImpl.init()
        }
    }

    // Run session

    private val analyticsProviderBuilder = AnalyticsProviderBuilder(playerName, proposition, injector)
    /**
     * Resolved lazily from the injector's DI container on first use, which happens in
     * sessionDidStart.
     */
    private val adobeMediaWrapperFactory: AdobeMediaHeartbeatFactory by injector.di.instance()

    /**
     * Read only by calcPlayheadTimeByDateProvider for the stream types whose playhead comes from
     * the clock.
     */
    private val kotlinDateProvider: KotlinDateProvider by injector.di.instance()
    /**
     * Null until sessionDidStart builds it, so every ?. call on it sends nothing before that.
     */
    private var adobeMediaWrapper: AdobeMediaHeartbeatWrapper? = null
    /**
     * The observer fires on every assignment but sends only when the value differs, so two
     * nativePlayerWillPlay calls give one trackPlay. The initial NONE is ignored by
     * sendStateToAdobe.
     */
    private var adobePlayState: AdobePlayState by Delegates.observable(AdobePlayState.NONE) { _, oldValue, newValue ->
        // Only report actual play state transitions to Adobe
        if (oldValue != newValue) sendStateToAdobe(newValue)
    }
    /**
     * Delegates.observable runs the handler after every assignment, even an unchanged one, so each
     * accepted time tick re-sends the position.
     */
    private var streamTypeAwarePlayheadTimeMs: Long by Delegates.observable(0L) { _, _, newValue ->
        calcAndTrackCurrentPosition(analyticsProvider, newValue)
    }

    /**
     * Readable within the module but set only in sessionDidStart.
     */
    internal var analyticsProvider: AdobeMediaHeartbeatAnalyticsProvider? = null
        private set
    /**
     * Created together with the wrapper, so it is non-null exactly when adobeMediaWrapper is
     * non-null.
     */
    private var chapterTracker: ChapterTracker? = null

    /**
     * Set once the Adobe session has ended through content completion, error or kill; every later
     * end path returns early.
     */
    private var sessionDidEnd = false

    // Adverts

    private var adBreaksReceivedDuringSessionStart: List<AdBreakData>? = null
    /**
     * Together with currentAdData, this lets updateAssetMetadata close an open advert and lets the
     * end handlers report each end once.
     */
    private var currentAdBreak: AdBreakData? = null
    private var currentAdData: AdData? = null
    /**
     * While true, calcAndTrackCurrentPosition keeps the stored playhead, so the content position
     * does not move during a break.
     */
    private var adBreakInProgress: Boolean = false
    /**
     * Set only when trackDidStartSeeking was actually sent, so a finish is never reported without
     * a start.
     */
    private var isSeeking = false

    /**
     * Like isSeeking, this changes only when the wrapper exists, keeping buffering start and
     * finish paired.
     */
    private var isBuffering = false

    // region Session Lifecycle Events

    override fun name(): String = "adobe"

    /**
     * Stores the options first in every case. It returns false only for a Download asset when
     * shouldReportDownloadPlayback is false; every other type returns true.
     */
    override fun initialiseAddon(sessionItem: CommonSessionItem,
                                 sessionOptions: CommonSessionOptions?,
                                 userMetadata: UserMetadata?,
                                 prefetchStage: PrefetchStage,
                                 remoteConfigData: RemoteConfigData): Boolean {
        analyticsProviderBuilder.onInitialiseAddon(sessionOptions)
        return when (sessionItem.assetType) {
            CommonPlaybackType.Download -> configuration.shouldReportDownloadPlayback
            else -> true
        }
    }

    /**
     * The wrapper gets the download flag and whether the start position is positive (a resumed
     * start). The tracker is created afterwards so it shares the same wrapper and provider.
     */
    override fun sessionDidStart(playoutResponseData: CommonPlayoutResponseData, assetMetadata: AssetMetadata?) {
        analyticsProvider = analyticsProviderBuilder.buildOnSessionDidStart(playoutResponseData, assetMetadata)
        analyticsProvider?.let { provider ->
            val wrapper = adobeMediaWrapperFactory.makeAdobeMediaHeartbeat(
                provider,
                configuration,
                playoutResponseData.playbackType == CommonPlaybackType.Download,
                provider.playbackStartPos.isPositive()
            )
            wrapper.trackSessionStart()
            adobeMediaWrapper = wrapper

            val tracker = createChapterTracker(playoutResponseData.playbackType.isLinear, wrapper, provider)
            tracker.onSessionDidStart(playoutResponseData, assetMetadata, analyticsProviderBuilder.sessionOptions)
            chapterTracker = tracker
        }
    }

    /**
     * The tracker sees the retry before the provider's session data is refreshed; the Adobe
     * session itself is not restarted here.
     */
    override fun sessionDidRetry(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        mode: RetryMode
    ) {
        chapterTracker?.onSessionDidRetry(playoutResponseData, assetMetadata, analyticsProviderBuilder.sessionOptions, mode)
        analyticsProvider?.updateSessionData(playoutResponseData, assetMetadata)
    }

    /**
     * A metadata change closes any open advert and break, then restarts the Adobe session with the
     * new data. It then re-sends the current play and buffering state so the new session matches
     * the player. It returns early when no provider exists.
     */
    override fun updateAssetMetadata(assetMetadata: AssetMetadata?) {
        val analyticsProvider = analyticsProvider ?: return

        // If in the middle of an advert then send the appropriate Adobe tracking events
        val adData = this.currentAdData
        val adBreakData = this.currentAdBreak
        // Cleared before reporting, so a later onAdEnded or onAdBreakEnded for the same advert
        // finds null and sends no second end.
        this.currentAdData = null
        this.currentAdBreak = null
        adBreakData?.let { adBreak ->
            adData?.let { ad ->
                adobeMediaWrapper?.trackAdvertEnded(ad, adBreak)
            }
            adobeMediaWrapper?.trackAdvertBreakEnded(adBreak)
        }

        // The tracker's callback brackets the restart: beforeAdobeSessionEnd runs only when a
        // wrapper exists, while afterAdobeSessionStart runs whenever the callback is non-null.
        val sessionPausedCallback = chapterTracker?.onUpdateAssetMetadata(assetMetadata)

        analyticsProvider.updateSessionData(assetMetadata = assetMetadata)
        adobeMediaWrapper?.let { adobeMedia ->
            sessionPausedCallback?.beforeAdobeSessionEnd()
            adobeMedia.trackMediaWasViewedToCompletion()
            adobeMedia.trackSessionStart()
        }

        // Called directly because assigning an unchanged value would not trigger the observer, and
        // the new session needs play or pause again; NONE sends nothing.
        sendStateToAdobe(adobePlayState)
        sessionPausedCallback?.afterAdobeSessionStart()

        // The flag is not touched, so the new session is told that buffering is still in progress.
        if (isBuffering) {
            adobeMediaWrapper?.trackDidStartBuffering()
        }
    }

    /**
     * Runs at most once and only when a wrapper exists. The tracker is notified before completion
     * and session end are sent.
     */
    override fun onSessionEndAfterContentFinished() {
        if (sessionDidEnd) return
        val adobeMediaWrapper = adobeMediaWrapper ?: return

        val chapterTracker = this.chapterTracker

        chapterTracker?.onSessionEndAfterContentFinished()

        adobeMediaWrapper.trackMediaWasViewedToCompletion()
        adobeMediaWrapper.trackSessionDidEnd()
        sessionDidEnd = true
    }

    /**
     * Both pass a wrapper method as a receiver lambda to trackSessionEnd, which holds the
     * once-only guard.
     */
    override fun onSessionErrored() = trackSessionEnd(AdobeMediaHeartbeatWrapper::onSessionErrored)
    override fun onSessionKilled() = trackSessionEnd(AdobeMediaHeartbeatWrapper::onSessionKilled)

    override fun onUserMetadataReceived(userMetadata: UserMetadata) =
        analyticsProviderBuilder.onUserMetadataReceived(userMetadata)

    // endregion

    // region Player Events

    override fun playbackCurrentTimeChanged(currentTimeInMillis: Long) {
        // Dropped for VOD stream types, which take the non-SSAI time instead. With no provider,
        // assetType is null, isStreamedAsVod is false, and the value is accepted.
        currentTimeInMillis.takeUnless { analyticsProvider?.assetType.isStreamedAsVod() }?.let {
            streamTypeAwarePlayheadTimeMs = it
        }
    }

    override fun playbackCurrentTimeChangedWithoutSSAI(currentTimeInMillis: Long) {
        // Dropped for linear stream types. Null or other types accept both callbacks, so both can
        // move the playhead. The tracker always receives the raw time.
        currentTimeInMillis.takeUnless { analyticsProvider?.assetType.isStreamedAsLinear() }?.let {
            streamTypeAwarePlayheadTimeMs = it
        }
        chapterTracker?.onPlaybackCurrentTimeChangedWithoutSSAI(currentTimeInMillis)
    }

    override fun nativePlayerWillSeek(positionInMs: Long) {
        chapterTracker?.onNativePlayerWillSeek(positionInMs)
        // Only the first will-seek of a sequence is reported; the tracker is told about every one.
        if (!isSeeking) {
            adobeMediaWrapper?.let {
                it.trackDidStartSeeking(positionInMs)
                isSeeking = true
            }
        }
    }

    override fun nativePlayerDidSeek(positionInMs: Long) {
        chapterTracker?.onNativePlayerDidSeek(positionInMs)
        // Finishes only a seek that was reported as started.
        if (isSeeking) {
            adobeMediaWrapper?.let {
                it.trackDidFinishedSeeking(positionInMs)
                isSeeking = false
            }
        }
    }

    override fun nativePlayerWillPlay() {
        // Buffering is closed before the state change, so Adobe sees buffer end and then play.
        if (isBuffering) {
            adobeMediaWrapper?.let {
                it.trackDidFinishedBuffering()
                isBuffering = false
            }
        }

        adobePlayState = AdobePlayState.PLAYING

        chapterTracker?.onNativePlayerWillPlay()
    }

    override fun nativePlayerWillPause() {
        // Here the tracker is notified first, whereas nativePlayerWillPlay notifies it last.
        chapterTracker?.onNativePlayerWillPause()

        if (isBuffering) {
            adobeMediaWrapper?.let {
                it.trackDidFinishedBuffering()
                isBuffering = false
            }
        }

        adobePlayState = AdobePlayState.PAUSED
    }

    override fun nativePlayerDidSetAudioTrack(audioTrack: CommonTrackMetadata) {
        // Audio language is sent only for the OneApp proposition.
        if (proposition == AppConfiguration.Proposition.OneApp) {
            adobeMediaWrapper?.trackAudioLanguage(audioTrack.language)
        }
    }

    /**
     * Returns the error unchanged after reporting its code.
     */
    override fun nativePlayerDidError(error: CommonPlayerError): CommonPlayerError = error.also { trackError(it.code) }

    override fun nativePlayerIsBuffering() {
        chapterTracker?.onNativePlayerIsBuffering()

        // Buffering ends any pending seek. No seek target is available, so the last stored
        // playhead is used as the finish position.
        if (isSeeking) {
            adobeMediaWrapper?.let {
                it.trackDidFinishedSeeking(streamTypeAwarePlayheadTimeMs)
                isSeeking = false
            }
        }

        if (!isBuffering) {
            adobeMediaWrapper?.let {
                it.trackDidStartBuffering()
                isBuffering = true
            }
        }
    }

    // endregion

    // region Advert Events

    override fun onAdBreakDataReceived(adBreaks: List<AdBreakData>) {
        // Checking the wrapper is the same as checking the tracker, because both are set in the
        // same block of sessionDidStart.
        if (adobeMediaWrapper != null) {
            chapterTracker?.onAdBreakDataReceived(adBreaks)
        } else {
            // Keep the breaks until the chapter tracker exists
            adBreaksReceivedDuringSessionStart = adBreaks
        }
    }

    override fun onAdBreakStarted(adBreak: AdBreakData) {
        // Empty breaks are skipped here and in onAdBreakEnded, keeping start and end matched.
        if (adBreak.ads.isEmpty()) return

        chapterTracker?.onAdBreakStarted(adBreak)

        adBreakInProgress = true
        currentAdBreak = adBreak

        adobeMediaWrapper?.apply {
            // The position is sent before the break starts, with startTime taken as milliseconds:
            // 90500 becomes 90.0 seconds.
            trackCurrentPosition(adBreak.startTime.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toDouble())
            trackAdvertBreakStart(adBreak)
        }
    }

    override fun onAdStarted(adData: AdData, adBreak: AdBreakData) {
        currentAdData = adData

        adobeMediaWrapper?.trackAdvertStart(adData, adBreak)
        // If a first pre-roll advert starts while the state is already PLAYING, assignment would
        // send nothing, so trackPlay is sent directly. Otherwise setting PLAYING sends trackPlay
        // only if the state was different, e.g. from NONE.
        if (adBreak.isPreRoll() && adobePlayState == AdobePlayState.PLAYING && adData.positionWithinAdBreak?.index == 0) {
            adobeMediaWrapper?.trackPlay()
        } else {
            adobePlayState = AdobePlayState.PLAYING
        }
    }

    override fun onAdEnded(adData: AdData, adBreak: AdBreakData) {
        // Sends an end only if an advert is marked current, using the passed-in adData rather than
        // the stored one.
        currentAdData?.let {
            currentAdData = null

            adobeMediaWrapper?.trackAdvertEnded(adData, adBreak)
        }
    }

    override fun onAdSkipped(adData: AdData, adBreak: AdBreakData) {
        adobeMediaWrapper?.trackAdvertSkip(adData, adBreak)
    }

    override fun onAdBreakEnded(adBreak: AdBreakData) {
        if (adBreak.ads.isEmpty()) return

        chapterTracker?.onAdBreakEnded(adBreak)

        // Cleared even when currentAdBreak is already null, e.g. after updateAssetMetadata closed
        // the break.
        adBreakInProgress = false
        currentAdBreak?.let {
            currentAdBreak = null

            adobeMediaWrapper?.trackAdvertBreakEnded(adBreak)
        }
    }

    override fun onAdError(error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData) = trackError(error.code)

    // endregion

    // region Device Events
    override fun onSSAISessionReleased() {
        chapterTracker?.onSSAISessionReleased()
    }

    override fun onDroppedFrames(droppedFrames: Int) {
        // Each device callback updates one provider field and then re-sends all four bitrate
        // values.
        analyticsProvider?.let { provider ->
            provider.currentDroppedFrames = droppedFrames
            updateBitrateData(provider)
        }
    }

    override fun frameRateChanged(frameRate: Float) {
        analyticsProvider?.let { provider ->
            provider.currentFps = frameRate.toDouble()
            updateBitrateData(provider)
        }
    }

    override fun bitrateChanged(bitrateBps: Int) {
        analyticsProvider?.let { provider ->
            provider.currentBitrateInBps = bitrateBps.toLong()
            updateBitrateData(provider)
        }
    }

    // endregion

    // region External Screen Events

    override fun onExternalPlaybackStarted(screen: ExternalDisplayType) {
        // Only the provider's screen field changes; nothing is sent to Adobe here.
        analyticsProvider?.screen = screen.toAdobeExternalDisplayType()
    }

    override fun onExternalPlaybackEnded(screen: ExternalDisplayType) {
        val externalScreenAdobe = screen.toAdobeExternalDisplayType()
        // Resets to None only if the ending screen is the current one, so ending a different
        // screen leaves it alone.
        if (analyticsProvider?.screen == externalScreenAdobe) {
            analyticsProvider?.screen = AdobeExternalDisplayType.None
        }
    }

    // endregion

    // region Private Helpers

    override fun onAddonError(error: AddonError) = trackError(error.code)

    private fun updateBitrateData(
        analyticsProvider: AdobeMediaHeartbeatAnalyticsProvider
    ) {
        // Dropped frames are widened to Long to match the wrapper call.
        adobeMediaWrapper?.trackBitrate(
            analyticsProvider.currentBitrateInBps,
            analyticsProvider.startupTimeInSeconds,
            analyticsProvider.currentFps,
            analyticsProvider.currentDroppedFrames.toLong()
        )
    }

    /**
     * sessionDidEnd is set only when a wrapper exists, so an error before session start does not
     * block a later end.
     */
    private fun trackSessionEnd(sessionEndBlock: AdobeMediaHeartbeatWrapper.() -> Unit) {
        if (sessionDidEnd) return

        adobeMediaWrapper?.apply {
            sessionEndBlock()
            sessionDidEnd = true
        }
    }

    private fun trackError(errorIdentifier: String?) {
        // A null code is sent as an empty string.
        adobeMediaWrapper?.trackPlaybackError(errorIdentifier.orEmpty())
    }

    // endregion

    // region Playhead Events

    private fun calcAndTrackCurrentPosition(analyticsProvider: AdobeMediaHeartbeatAnalyticsProvider?, currentTimeInMillis: Long) {
        analyticsProvider?.apply {
            // An advert in progress keeps the stored value. Live, Linear and ExclusiveChannel use
            // the clock. Everything else uses the given milliseconds floored to whole seconds,
            // e.g. 12999 ms becomes 12.0.
            val currentPlaybackTimeInSeconds = when {

                // If an advert is playing, keep the provider's current playback time
                adBreakInProgress -> this.currentPlaybackTimeInSeconds

                isPlayheadCalculatedByDateProvider(assetType) -> obtainPlayheadTimeByDateProvider(this)
                else -> currentTimeInMillis.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toDouble()
            }

            // The stored value is replaced only on change, but the position is sent on every call.
            if (this.currentPlaybackTimeInSeconds != currentPlaybackTimeInSeconds) {
                this.currentPlaybackTimeInSeconds = currentPlaybackTimeInSeconds
            }

            adobeMediaWrapper?.trackCurrentPosition(this.currentPlaybackTimeInSeconds)
        }
    }

    /**
     * While paused, a clock-based stream keeps its stored playhead, so wall-clock time does not
     * advance it.
     */
    private fun obtainPlayheadTimeByDateProvider(provider: AdobeMediaHeartbeatAnalyticsProvider) =
        if (adobePlayState == AdobePlayState.PAUSED) {
            provider.currentPlaybackTimeInSeconds
        } else {
            calcPlayheadTimeByDateProvider()
        }

    // Seconds elapsed since the start of the current day
    private fun calcPlayheadTimeByDateProvider(): Double {
        // Subtracts the whole days contained in the millisecond timestamp. For example, 90,000,500
        // ms holds 1 whole day, so 90000.5 − 86400 gives 3600.5 seconds.
        return kotlinDateProvider.currentDate.time.run {
            val daysAmount = toDuration(DurationUnit.MILLISECONDS)
                .inWholeDays
                .toDuration(DurationUnit.DAYS)

            toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS) - daysAmount.toDouble(DurationUnit.SECONDS)
        }
    }

    /**
     * Covers the same three types as isStreamedAsLinear; a null type gives false.
     */
    private fun isPlayheadCalculatedByDateProvider(assetType: AdobeMediaStreamType?) =
        when (assetType) {
            AdobeMediaStreamType.Live,
            AdobeMediaStreamType.Linear,
            AdobeMediaStreamType.ExclusiveChannel -> true

            else -> false
        }

    // endregion


    // region Send to Adobe
    private fun sendStateToAdobe(playState: AdobePlayState) {
        // NONE sends nothing.
        when (playState) {
            AdobePlayState.PLAYING -> adobeMediaWrapper?.trackPlay()
            AdobePlayState.PAUSED -> adobeMediaWrapper?.trackPause()
            else -> {}
        }
    }

    // endregion

    // region Extensions

    private fun createChapterTracker(
        isLinear: Boolean,
        adobeMediaWrapper: AdobeMediaHeartbeatWrapper,
        analyticsProvider: AdobeMediaHeartbeatAnalyticsProvider
    ): ChapterTracker {
        // The asset duration is converted from seconds into a Duration.
        val chapterDataFactory = ChapterDataFactory(analyticsProvider)
        val assetDuration = analyticsProvider.assetDurationInSeconds.toDuration(DurationUnit.SECONDS)

        // A linear list gets no duration; a VOD list is bounded by the asset duration.
        val chapterList = ChapterList(
            assetDuration = if (isLinear) null else assetDuration,
            chapterDataFactory = null
        )

        // Only the VOD tracker receives the breaks buffered before session start.
        return if (isLinear) {
            LinearChapterTracker(chapterList, adobeMediaWrapper, chapterDataFactory)
        } else {
            VodChapterTracker(adBreaksReceivedDuringSessionStart, chapterList, adobeMediaWrapper, chapterDataFactory)
        }
    }

    private fun AdBreakData.isPreRoll(): Boolean {
        // When the position type is missing, a break starting at 0 ms counts as pre-roll.
        val type = positionWithinStream?.type
        return if (type == null) {
            startTime == 0L
        } else {
            type == AdPositionType.PreRoll
        }
    }

    private fun AdobeMediaStreamType?.isStreamedAsLinear(): Boolean {
        // A null receiver is in neither set, so both checks return false for it.
        val streamedAsLinearSet =
            setOf(AdobeMediaStreamType.Live, AdobeMediaStreamType.ExclusiveChannel, AdobeMediaStreamType.Linear)
        return this in streamedAsLinearSet
    }

    /**
     * Types in neither set, and null, are treated as neither VOD nor linear by the time callbacks.
     */
    private fun AdobeMediaStreamType?.isStreamedAsVod(): Boolean {
        val streamedAsVod = setOf(
            AdobeMediaStreamType.Vod,
            AdobeMediaStreamType.FullEventReplay,
            AdobeMediaStreamType.ShortForm,
            AdobeMediaStreamType.Movie,
            AdobeMediaStreamType.FullEpisodePlayer,
            AdobeMediaStreamType.Trailer,
        )
        return this in streamedAsVod
    }

    // endregion

    private enum class AdobePlayState {PLAYING, PAUSED, NONE}

    /**
     * [AnalyticsProviderBuilder] is used to construct an [AdobeMediaHeartbeatAnalyticsProvider].
     *
     * Typical usage involves initialising during [onInitialiseAddon], storing all required data discovered
     * during the session start, before finally instantiating the relevant provider based on proposition type.
     */
    private class AnalyticsProviderBuilder(
        private val playerName: String,
        private val proposition: AppConfiguration.Proposition,
        private val injector: AddonInjector
    ) {
        /**
         * Readable by the addon so sessionDidStart and sessionDidRetry can pass the options to the
         * chapter tracker.
         */
        var sessionOptions: CommonSessionOptions? = null
            private set
        private var userMetadata: UserMetadata? = null

        /**
         * Resolved lazily from the injector on first use.
         */
        private val deviceContext: DeviceContext by injector.di.instance()
        /**
         * Resolved lazily with a tag and an Adobe argument; the value is assigned to the provider
         * after construction.
         */
        private val obfuscatedPersonaId: String by injector.di.instance(
            tag = "OBFUSCATED_PERSONA_ID",
            arg = ObfuscatedPersonaId.Adobe
        )
        /**
         * Resolved the same way and passed to the provider's constructor.
         */
        private val obfuscatedProfileId: String by injector.di.instance(
            tag = "OBFUSCATED_PROFILE_ID",
            arg = ObfuscatedProfileId.Adobe
        )

        fun onInitialiseAddon(sessionOptions: CommonSessionOptions?) {
            this.sessionOptions = sessionOptions
        }

        fun onUserMetadataReceived(userMetadata: UserMetadata) {
            this.userMetadata = userMetadata
        }

        /**
         * Peacock, SkyShowtime, Nowtv and ShowMax share AdobeMediaAnalyticsProvider, and OneApp
         * gets its own provider. Both receive the same arguments.
         */
        private fun createAdobeMediaAnalyticsProvider(
            proposition: AppConfiguration.Proposition,
            playoutResponseData: CommonPlayoutResponseData,
            assetMetadata: AssetMetadata?,
            userMetadata: UserMetadata?,
            sessionOptions: CommonSessionOptions?,
        ): AdobeMediaHeartbeatAnalyticsProvider =
            when (proposition) {

                AppConfiguration.Proposition.Peacock,
                AppConfiguration.Proposition.SkyShowtime,
                AppConfiguration.Proposition.Nowtv,
                AppConfiguration.Proposition.ShowMax ->
                    AdobeMediaAnalyticsProvider(
                        assetMetadata = assetMetadata,
                        playoutResponseData = playoutResponseData,
                        userMetadata = userMetadata,
                        sessionOptions = sessionOptions,
                        playerName = playerName,
                        deviceContext = deviceContext,
                        obfuscatedProfileId = obfuscatedProfileId,
                        kodein = injector.di,
                    )

                AppConfiguration.Proposition.OneApp -> AdobeMediaAnalyticsOneAppProvider(
                    assetMetadata = assetMetadata,
                    playoutResponseData = playoutResponseData,
                    userMetadata = userMetadata,
                    sessionOptions = sessionOptions,
                    playerName = playerName,
                    deviceContext = deviceContext,
                    obfuscatedProfileId = obfuscatedProfileId,
                    kodein = injector.di,
                )
            }

        /**
         * Uses the user metadata and options stored at call time. Metadata received after this
         * call does not reach the provider built here.
         */
        fun buildOnSessionDidStart(
            playoutResponseData: CommonPlayoutResponseData,
            assetMetadata: AssetMetadata?
        ) = createAdobeMediaAnalyticsProvider(
            proposition = proposition,
            playoutResponseData = playoutResponseData,
            assetMetadata = assetMetadata,
            userMetadata = userMetadata,
            sessionOptions = sessionOptions
        ).apply { obfuscatedPersonaId = this@AnalyticsProviderBuilder.obfuscatedPersonaId }
    }
}
