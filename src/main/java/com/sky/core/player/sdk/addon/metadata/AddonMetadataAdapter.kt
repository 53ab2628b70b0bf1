/*
 * Every event method except initialiseAddon has a default that returns the metadata it is given,
 * so an implementation overrides only the events its metadata follows. Each one takes the current
 * metadata as its last argument and returns the next value, and M is only bound to Any, so the
 * interface itself does not require a new object for each change.
 */
package com.sky.core.player.sdk.addon.metadata

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.AdvertisingConfigAddon
import com.sky.core.player.addon.common.PrefetchConfigAddon
import com.sky.core.player.addon.common.VideoQualityCap
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.ads.FriendlyObstructionView
import com.sky.core.player.addon.common.logging.VideoStartUpTime
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.data.CommonAdaptiveTrackSelectionInfo
import com.sky.core.player.addon.common.data.RetryMode
import com.sky.core.player.addon.common.data.StartupMilestone
import com.sky.core.player.addon.common.data.track.CommonTrackMetadata
import com.sky.core.player.addon.common.error.AdInsertionException
import com.sky.core.player.addon.common.error.AddonError
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.error.CommonPlayerWarning
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.addon.common.playout.ExternalDisplayType
import com.sky.core.player.addon.common.playout.ScreenState
import com.sky.core.player.addon.common.scte35Parser.data.AdCue
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import kotlin.ranges.ClosedRange

/**
 * Keeps an add-on's metadata of type [M] up to date: the add-on's mediator hands each player,
 * session and ad event to the adapter together with the current metadata and keeps what it
 * returns. [initialiseAddon] makes the session's first metadata; an event that the metadata does
 * not follow leaves it as it is.
 */
interface AddonMetadataAdapter<M : Any> {
    /**
     * The only abstract member: every implementation must build its first metadata from these
     * values, and sessionOptions and userMetadata may be null.
     */
    fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData,
    ): M

    /**
     * The asset metadata may be null; by default the metadata is kept as it is rather than
     * cleared.
     */
    fun updateAssetMetadata(assetMetadata: AssetMetadata?, metadata: M): M = metadata

    fun sessionWillEnd(metadata: M): M = metadata

    fun sessionFailedToRetry(error: CommonPlayerError, metadata: M): M = metadata

    /**
     * Carries the playout response and possibly null asset metadata of the session that has
     * started.
     */
    fun sessionDidStart(playoutResponseData: CommonPlayoutResponseData, assetMetadata: AssetMetadata?, metadata: M): M = metadata

    fun updatePrefetchStage(prefetchStage: PrefetchStage, metadata: M): M = metadata

    fun updateAdvertisingConfiguration(strategy: AdvertisingStrategy, ssaiConfiguration: SSAIConfiguration?, metadata: M): M = metadata

    /**
     * There are two separate time events; overriding only one of them leaves the other one
     * ignored.
     */
    fun playbackCurrentTimeChanged(currentTimeInMillis: Long, metadata: M): M = metadata

    fun playbackCurrentTimeChangedWithoutSSAI(currentTimeInMillis: Long, metadata: M): M = metadata

    /**
     * The seekable range is a closed range in milliseconds.
     */
    fun seekableRangeChanged(rangeInMilliseconds: ClosedRange<Long>, metadata: M): M = metadata

    fun durationChanged(durationInMilliseconds: Long, metadata: M): M = metadata

    fun videoSizeChanged(width: Int, height: Int, metadata: M): M = metadata

    /**
     * The bitrate is in bits per second.
     */
    fun bitrateChanged(bitrateBps: Int, metadata: M): M = metadata

    fun frameRateChanged(frameRate: Float, metadata: M): M = metadata

    fun sessionWillStart(assetMetadata: AssetMetadata?, metadata: M): M = metadata

    fun userAgentDidChange(userAgent: String, metadata: M): M = metadata

    fun nativePlayerWillSeek(positionInMs: Long, metadata: M): M = metadata

    fun nativePlayerDidSeek(positionInMs: Long, metadata: M): M = metadata

    fun nativePlayerVolumeDidChange(volume: Float, metadata: M): M = metadata

    fun nativePlayerWillStop(metadata: M): M = metadata

    fun nativePlayerWillPlay(metadata: M): M = metadata

    fun nativePlayerWillPause(metadata: M): M = metadata

    fun nativePlayerIsBuffering(metadata: M): M = metadata

    fun nativePlayerDidError(error: CommonPlayerError, metadata: M): M = metadata

    fun nativePlayerDidWarning(warning: CommonPlayerWarning, metadata: M): M = metadata

    /**
     * A null text track is passed on as it is, unlike the audio track, which is never null.
     */
    fun nativePlayerDidSetTextTrack(textTrack: CommonTrackMetadata?, metadata: M): M = metadata

    /**
     * Carries no track; the chosen one arrives in nativePlayerDidSetAudioTrack.
     */
    fun nativePlayerWillSetAudioTrack(metadata: M): M = metadata

    fun nativePlayerDidSetAudioTrack(audioTrack: CommonTrackMetadata, metadata: M): M = metadata

    /**
     * Returns metadata and not a Boolean, so the adapter cannot decide here whether the session
     * ends.
     */
    fun shouldSessionEnd(metadata: M): M = metadata

    fun onVideoQualityCapChanged(cap: VideoQualityCap, metadata: M): M = metadata

    fun onScreenStateChanged(screenState: ScreenState, metadata: M): M = metadata

    fun onExternalPlaybackStarted(screen: ExternalDisplayType, metadata: M): M = metadata

    fun onExternalPlaybackEnded(screen: ExternalDisplayType, metadata: M): M = metadata

    fun onDeviceHealthUpdate(deviceHealth: DeviceHealth, metadata: M): M = metadata

    fun onAddonError(error: AddonError, metadata: M): M = metadata

    fun onAddonErrorResolved(error: AddonError, metadata: M): M = metadata

    fun userInputWaitStarted(metadata: M): M = metadata

    fun userInputWaitEnded(metadata: M): M = metadata

    fun sessionWillRetry(error: CommonPlayerError, metadata: M): M = metadata

    /**
     * Carries the new playout response and the retry mode, after sessionWillRetry has carried the
     * error.
     */
    fun sessionDidRetry(playoutResponseData: CommonPlayoutResponseData, assetMetadata: AssetMetadata?, mode: RetryMode, metadata: M): M = metadata

    fun onSessionErrored(metadata: M): M = metadata

    fun onSessionKilled(metadata: M): M = metadata

    fun skipCurrentAdBreak(metadata: M): M = metadata

    fun onSSAISessionReleased(metadata: M): M = metadata

    fun onSessionVideoStartUpTimeGathered(times: List<VideoStartUpTime>, metadata: M): M = metadata

    fun reportPlayerNetworkAccessEvent(reportedMetrics: Map<String, Any>, metadata: M): M = metadata

    fun onEndOfEventMarkerReceived(markerPositionInMillis: Long, metadata: M): M = metadata

    /**
     * The position may be null.
     */
    fun onBookmarkSet(positionInMs: Long?, metadata: M): M = metadata

    fun onLiveEdgeDeltaUpdated(liveEdgeDelta: Long, metadata: M): M = metadata

    fun onTimedMetaData(timedMetaData: CommonTimedMetaData, metadata: M): M = metadata

    fun onStartupMilestone(milestone: StartupMilestone, metadata: M): M = metadata

    fun onPositionDiscontinuity(reason: String?, metadata: M): M = metadata

    fun onDroppedFrames(droppedFrames: Int, metadata: M): M = metadata

    fun onSessionEndAfterContentFinished(metadata: M): M = metadata

    /**
     * Carries the failover URL, its CDN and the error that caused the switch.
     */
    fun onCdnSwitched(failoverUrl: String, failoverCdn: String, error: CommonPlayerError, metadata: M): M = metadata

    fun onStartupOptionsChanged(options: Map<String, Any>, metadata: M): M = metadata

    fun onAdStarted(adData: AdData, adBreak: AdBreakData, metadata: M): M = metadata

    fun onAdEnded(adData: AdData, adBreak: AdBreakData, metadata: M): M = metadata

    fun onAdSkipped(adData: AdData, adBreak: AdBreakData, metadata: M): M = metadata

    /**
     * Carries the position within the ad and within its break.
     */
    fun onAdPositionUpdate(adPosition: Long, adBreakPosition: Long, adData: AdData, adBreak: AdBreakData, metadata: M): M = metadata

    /**
     * onAdBreakDataReceived and onAdBreaksForPlaybackStartReceived each carry a list of breaks; an
     * implementation following both must override both.
     */
    fun onAdBreakDataReceived(adBreaks: List<AdBreakData>, metadata: M): M = metadata

    fun onAdBreakStarted(adBreak: AdBreakData, metadata: M): M = metadata

    fun onAdBreaksForPlaybackStartReceived(adBreaks: List<AdBreakData>, metadata: M): M = metadata

    fun onAdCueProcessed(adCue: AdCue, metadata: M): M = metadata

    fun onAdBreakEnded(adBreak: AdBreakData, metadata: M): M = metadata

    /**
     * The ad may be null, while the break is always given.
     */
    fun onAdError(error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData, metadata: M): M = metadata

    fun onUserMetadataReceived(userMetadata: UserMetadata, metadata: M): M = metadata

    fun onAdaptiveTrackSelectionInfoChanged(info: CommonAdaptiveTrackSelectionInfo, metadata: M): M = metadata

    fun onAdInsertionException(exception: AdInsertionException, metadata: M): M = metadata

    fun onNonLinearAdEnded(nonLinearAdData: NonLinearAdData, metadata: M): M = metadata

    fun onNonLinearAdShown(nonLinearAdData: NonLinearAdData, metadata: M): M = metadata

    /**
     * Non-linear ads have their own shown, started and ended events, apart from the linear ad
     * events above.
     */
    fun onNonLinearAdStarted(nonLinearAdData: NonLinearAdData, metadata: M): M = metadata
}
