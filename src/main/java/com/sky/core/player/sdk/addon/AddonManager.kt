/*
 * Declares the contract through which the player reports native playback events, session lifecycle
 * steps and advert activity, and through which it requests advert data. Advert data can be
 * requested three ways: by suspending, as a Flow of progress states, or through success and error
 * callbacks. The interface extends AdListener, so any implementation also receives advert
 * callbacks. Members with a body, even an empty one, are optional for implementers; the rest must
 * be written. Several lifecycle calls return Deferred values, so callers must await them before
 * using the playout data or session they produce.
 */
package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.DeviceContext
import com.sky.core.player.addon.common.VideoQualityCap
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.ads.AdBreakResponse
import com.sky.core.player.sdk.addon.data.PlayoutSession
import com.sky.core.player.addon.common.error.AdBreakRequestError
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.ads.AdvertisingDisabledReason
import com.sky.core.player.addon.common.ads.FriendlyObstructionView
import com.sky.core.player.addon.common.ads.LiveAdRequestParameters
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.data.CommonAdaptiveTrackSelectionInfo
import com.sky.core.player.addon.common.data.RetryMode
import com.sky.core.player.addon.common.data.StartupMilestone
import com.sky.core.player.addon.common.data.track.CommonAudioTrackMetadata
import com.sky.core.player.addon.common.data.track.CommonTextTrackMetadata
import com.sky.core.player.addon.common.error.AdInsertionException
import com.sky.core.player.addon.common.error.AddonSessionCreationError
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.error.CommonPlayerWarning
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
import com.sky.core.player.addon.common.videoAdsConfiguration.SessionData
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

interface AddonManager : AdListener {

    /**
     * States that the Flow-returning fetchAds emits. Because the class is sealed, a `when` over it
     * is exhaustive with just these two cases. Fetching is a singleton that carries no data, and
     * only Ready holds the AdBreakResponse.
     */
    sealed class AdsFetchProgress {
        object Fetching : AdsFetchProgress()
        data class Ready(val adBreakResponse: AdBreakResponse) : AdsFetchProgress()
    }

    /**
     * The seek hooks come in a will/did pair, and each pair takes a position in milliseconds.
     */
    fun nativePlayerDidSeek(positionInMs: Long)
    fun nativePlayerWillSeek(positionInMs: Long)

    fun bitrateChanged(bitrateBps: Int)
    fun frameRateChanged(frameRate: Float)
    fun videoSizeChanged(width: Int, height: Int)
    fun playbackSeekableRangeChanged(rangeInMilliseconds: ClosedRange<Long>)
    fun playbackDurationChanged(durationInMilliseconds: Long)
    /**
     * The second argument is nullable, so implementations must accept a call that supplies only
     * the plain current time.
     */
    fun playbackCurrentTimeChanged(currentTimeInMillis: Long, currentTimeWithoutSSAIinMillis: Long?)
    fun liveEdgeDeltaUpdated(liveEdgeDelta: Long)
    /**
     * The empty default body lets implementations ignore adaptive track selection changes.
     */
    fun onAdaptiveTrackSelectionInfoChanged(info: CommonAdaptiveTrackSelectionInfo) {}
    fun onDroppedFrames(droppedFrames: Int)
    fun userAgentDidChange(userAgent: String)

    fun nativePlayerWillPause()
    fun nativePlayerWillStop()
    fun nativePlayerWillPlay()
    fun nativePlayerDidSetAudioTrack(audioTrack: CommonAudioTrackMetadata)
    fun nativePlayerWillSetAudioTrack()
    /**
     * The track is nullable, unlike the audio variant above, so implementations must handle a null
     * argument here.
     */
    fun nativePlayerDidSetTextTrack(textTrack: CommonTextTrackMetadata?)
    fun nativePlayerVolumeDidChange(volume: Float)
    fun nativePlayerIsBuffering()
    fun nativePlayerDidError(playerError: CommonPlayerError)
    fun nativePlayerDidWarning(playerWarning: CommonPlayerWarning)

    fun skipCurrentAdBreak()

    /**
     * This is the simplest of the three fetchAds forms: it suspends and returns the holder
     * directly, and any failure surfaces as an exception at the call site.
     */
    suspend fun fetchAds(vac: VideoAdsConfigurationResponse): AdBreakDataHolder
    /**
     * Implementations inherit the isPrefetch default of false. Kotlin does not let an overriding
     * function declare its own defaults, so this value applies to every implementation.
     */
    suspend fun fetchAds(userMetadata: UserMetadata?,
                 sessionData: SessionData?,
                 assetMetadata: AssetMetadata?,
                 playoutResponse: CommonPlayoutResponseData,
                 assetId: String,
                 isPrefetch: Boolean = false): Flow<AdsFetchProgress>
    /**
     * This callback form has no default for isPrefetch, so callers must pass it explicitly. The
     * outcome reaches the caller only through onSuccess or onError, typed here as a general
     * Throwable.
     */
    fun fetchAds(userMetadata: UserMetadata?,
                 sessionData: SessionData?,
                 assetMetadata: AssetMetadata?,
                 playoutResponse: CommonPlayoutResponseData,
                 assetId: String,
                 isPrefetch: Boolean,
                 onSuccess: (AdBreakResponse) -> Unit,
                 onError: (Throwable) -> Unit)
    fun getSSAIAdverts(): List<AdBreakData>

    fun shouldSkipWatchedAdBreaks(): Boolean
    /**
     * This overload adds a playback type argument, so implementations can give a different answer
     * per type instead of a single global one.
     */
    fun shouldSkipWatchedAdBreaks(playbackType: CommonPlaybackType): Boolean

    /**
     * The callback counterpart below reports failures as AdBreakRequestError, which is narrower
     * than the Throwable used by the callback form of fetchAds.
     */
    suspend fun getInstreamCSAIAds(params: LiveAdRequestParameters): AdBreakDataHolder
    /**
     * Callback counterpart of the suspend getInstreamCSAIAds above.
     */
    fun getInstreamCSAIAds(params: LiveAdRequestParameters,
                           onSuccess: (AdBreakDataHolder) -> Unit,
                           onError: (AdBreakRequestError) -> Unit)

    fun onPositionDiscontinuity(reason: String?)
    fun updatePrefetchStage(prefetchStage: PrefetchStage)
    fun updateAssetMetadata(assetMetadata: AssetMetadata?)
    /**
     * The default does nothing, so implementations without prefetch buffers need not override it.
     */
    fun resetPrefetchBuffers() {}

    /**
     * The result arrives as a Deferred of the same type that is passed in, so callers must await
     * it rather than reuse the argument. isRetry defaults to false.
     */
    fun sessionDidStart(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        sessionOptions: CommonSessionOptions,
        isRetry: Boolean = false
    ): Deferred<CommonPlayoutResponseData>

    /**
     * The empty default means this advert setup step is optional for implementations.
     */
    fun initialiseAdvertAddons(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions,
        userMetadata: UserMetadata?,
        advertisingConfiguration: AdvertisingConfiguration,
        remoteConfigData: RemoteConfigData
    ) {}

    /**
     * remoteConfigData comes after two defaulted parameters. A caller that skips userMetadata and
     * prefetchStage must therefore pass it by name, as in initialiseSession(item, options,
     * remoteConfigData = data).
     */
    fun initialiseSession(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions,
        userMetadata: UserMetadata? = null,
        prefetchStage: PrefetchStage = PrefetchStage.NotApplicable,
        remoteConfigData: RemoteConfigData
    ): Deferred<PlayoutSession>

    fun shouldSessionEnd(): Boolean
    fun onSessionKilled()
    fun sessionWillEnd(): List<Unit>
    fun onSessionEndAfterContentFinished()
    fun onPinDecisionRequired()
    fun onPinDecisionHandled()
    fun userInputWaitStarted()
    fun userInputWaitEnded()

    fun onUpdateDeviceContext(deviceContext: DeviceContext) {}

    fun onVideoQualityCapChanged(cap: VideoQualityCap) {}
    fun onStartupMilestone(milestone: StartupMilestone)
    fun onBookmarkSet(positionInMs: Long?)

    fun onStartupOptionsChanged(options: Map<String, Any>)

    fun onTimedMetaData(timedMetaData: CommonTimedMetaData)
    /**
     * The return type is nullable, so callers must tell a null result apart from an empty list.
     */
    fun getExpectedTimedID3Tags(): List<String>?
    fun onEndOfEventMarkerReceived(markerPositionInMillis: Long)
    fun onSessionVideoStartUpTimeGathered(times: List<VideoStartUpTime>)

    /**
     * The default ignores the metrics map.
     */
    fun reportPlayerNetworkAccessEvent(reportedMetrics: Map<String, Any>){}

    /**
     * Reports problems as a list of AddonSessionCreationError values rather than by throwing.
     * assetMetadata defaults to null.
     */
    fun sessionWillStart(assetMetadata: AssetMetadata? = null): List<AddonSessionCreationError>

    fun onCdnSwitched(failoverUrl: String, failoverCdn: String, error: CommonPlayerError)

    /**
     * The three retry hooks all have empty defaults, so implementations override only the ones
     * they react to.
     */
    fun sessionWillRetry(error: CommonPlayerError) {}

    /**
     * mode follows the defaulted assetMetadata. A call that omits assetMetadata must therefore
     * name it, for example mode = someMode.
     */
    fun sessionDidRetry(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata? = null,
        mode: RetryMode
    ) {}

    fun sessionFailedToRetry(error: CommonPlayerError) {}
    fun onSessionErrored()

    /**
     * This override, like the advert overrides below, only calls AdListener's implementation and
     * so keeps that behaviour. An implementation that overrides one of them replaces it unless it
     * also calls super.
     */
    override fun onAdError(error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData) {
        super.onAdError(error, adData, adBreak)
    }

    override fun onAdBreakDataReceived(adBreaks: List<AdBreakData>) {
        super.onAdBreakDataReceived(adBreaks)
    }
    override fun onAdBreakDataUpdated(adBreaks: List<AdBreakData>) {
        super.onAdBreakDataUpdated(adBreaks)
    }
    override fun onAdBreakStarted(adBreak: AdBreakData) {
        super.onAdBreakStarted(adBreak)
    }
    override fun onAdBreakEnded(adBreak: AdBreakData) {
        super.onAdBreakEnded(adBreak)
    }
    override fun onAdStarted(adData: AdData, adBreak: AdBreakData) {
        super.onAdStarted(adData, adBreak)
    }
    override fun onAdEnded(adData: AdData, adBreak: AdBreakData) {
        super.onAdEnded(adData, adBreak)
    }
    override fun onAdSkipped(adData: AdData, adBreak: AdBreakData) {
        super.onAdSkipped(adData, adBreak)
    }
    override fun onAdPositionUpdate(position: Long, duration: Long, adData: AdData, adBreak: AdBreakData) {
        super.onAdPositionUpdate(position, duration, adData, adBreak)
    }

    override fun onAdInsertionException(exception: AdInsertionException) {
        super.onAdInsertionException(exception)
    }

    /**
     * Returns whatever AdListener's implementation returns, with no views added here.
     */
    override fun provideAdvertisingOverlayViews(): List<FriendlyObstructionView> {
        return super.provideAdvertisingOverlayViews()
    }

    fun onAdCueProcessed(adCue: AdCue)

    fun notifyAdvertisingWasDisabled(reason: AdvertisingDisabledReason) {}

    /**
     * The start time and the candidate breaks are both passed in, so implementations select from
     * the supplied list instead of reading stored state.
     */
    fun getEnforcedBreaksForPlaybackStart(startTimeMs: Long, adBreaks: List<AdBreakData>): List<AdBreakData>

    /**
     * The seek is given as a start and an end position in milliseconds, together with the breaks
     * to choose from.
     */
    fun getEnforcedBreaksForSeeking(seekStartMs: Long, seekEndMs: Long, adBreaks: List<AdBreakData>): List<AdBreakData>
    fun onDeviceHealthUpdate(deviceHealth: DeviceHealth)
    /**
     * These screen, external display and non-linear advert hooks all default to doing nothing.
     */
    fun onScreenStateChanged(screenState: ScreenState) {}
    fun onExternalPlaybackStarted(screen: ExternalDisplayType) {}
    fun onExternalPlaybackEnded(screen: ExternalDisplayType) {}
    fun onNonLinearAdShown(nonLinearAdData: NonLinearAdData) {}
    fun onNonLinearAdStarted(nonLinearAdData: NonLinearAdData) {}
    fun onNonLinearAdEnded(nonLinearAdData: NonLinearAdData) {}
    /**
     * Unlike the advert overrides above, this one has an empty body and does not call super, so
     * AdListener's implementation is not run through AddonManager.
     */
    override fun onSSAISessionReleased() {}
}
