package com.sky.core.player.addon.common

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdvertisingDisabledReason
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.data.CommonAdaptiveTrackSelectionInfo
import com.sky.core.player.addon.common.data.RetryMode
import com.sky.core.player.addon.common.data.StartupMilestone
import com.sky.core.player.addon.common.data.track.CommonTrackMetadata
import com.sky.core.player.addon.common.error.AddonError
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.error.CommonPlayerWarning
import com.sky.core.player.addon.common.logging.VideoStartUpTime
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
 * Every member except name() has a default body, so an implementation must supply only name() and
 * overrides just the callbacks it needs.
 */
interface Addon {

    fun name(): String

    /**
     * The default returns false, so an addon that does not override this reports false for every
     * session.
     */
    fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData
    ) : Boolean {
        return false
    }

    fun nativePlayerWillPlay() {
    }

    fun nativePlayerWillPause() {
    }

    fun nativePlayerWillStop() {
    }

    fun nativePlayerWillSeek(positionInMs: Long) {
    }

    fun nativePlayerWillSetAudioTrack() {
    }

    fun nativePlayerDidSetAudioTrack(audioTrack: CommonTrackMetadata) {
    }

    /**
     * Unlike the audio track above, the text track may be null, and overrides must handle that.
     */
    fun nativePlayerDidSetTextTrack(textTrack: CommonTrackMetadata?) {
    }

    fun nativePlayerDidSeek(positionInMs: Long) {
    }

    /**
     * The returned error is the one this addon yields. The default passes the same instance back
     * unchanged, and an override may return a different error.
     */
    fun nativePlayerDidError(error: CommonPlayerError): CommonPlayerError {
        return error
    }

    fun nativePlayerDidWarning(warning: CommonPlayerWarning) {
    }

    fun nativePlayerVolumeDidChange(volume: Float) {
    }

    fun nativePlayerIsBuffering() {
    }

    fun sessionWillStart(assetMetadata: AssetMetadata?) {
    }

    fun sessionDidStart(playoutResponseData: CommonPlayoutResponseData, assetMetadata: AssetMetadata?) {
    }

    fun sessionDidRetry(playoutResponseData: CommonPlayoutResponseData, assetMetadata: AssetMetadata?, mode: RetryMode) {
    }

    fun sessionWillEnd() {
    }

    fun onSessionEndAfterContentFinished() {

    }

    fun onSessionErrored() {

    }

    fun updateAssetMetadata(assetMetadata: AssetMetadata?) {
    }

    /**
     * Defaults to true, so a false answer can only come from an override.
     */
    fun shouldSessionEnd(): Boolean {
        return true
    }

    fun sessionFailedToRetry(error: CommonPlayerError) {
    }
    fun sessionWillRetry(error: CommonPlayerError) {
    }
    /**
     * Both key levels are nullable String and the inner maps may be null, so overrides must not
     * assume non-null keys or entries.
     */
    fun reportPlayerNetworkAccessEvent(reportedMetrics: Map<String, Any>) {
    }
    fun skipCurrentAdBreak() {
    }
    fun userAgentDidChange(userAgent: String) {
    }

    fun playbackCurrentTimeChanged(currentTimeInMillis: Long) {
    }

    fun playbackCurrentTimeChangedWithoutSSAI(currentTimeInMillis: Long) {
    }

    fun durationChanged(durationInMilliseconds: Long) {
    }

    fun frameRateChanged(frameRate: Float) {
    }

    /**
     * The value is in bits per second and is held as an Int.
     */
    fun bitrateChanged(bitrateBps: Int) {
    }

    fun onDroppedFrames(droppedFrames: Int) {
    }

    /**
     * ClosedRange includes both endpoints, and both values are in milliseconds.
     */
    fun seekableRangeChanged(rangeInMilliseconds: ClosedRange<Long>) {
    }

    fun videoSizeChanged(width: Int, height: Int) {
    }

    fun userInputWaitStarted() {
    }

    fun userInputWaitEnded() {
    }

    fun onSSAISessionReleased() {
    }

    fun notifyAdvertisingWasDisabled(reason: AdvertisingDisabledReason) {
    }
    fun onAdCueProcessed(adCue: AdCue) {
    }

    fun onAdBreaksForPlaybackStartReceived(adBreaks: List<AdBreakData>) {
    }

    /** Notifies the addon that the video quality cap has been changed. */
    fun onVideoQualityCapChanged(cap: VideoQualityCap) {
    }

    /** Notifies the addon that the startup options have been changed. */
    fun onStartupOptionsChanged(options: Map<String, Any>) {
    }

    /**Notifies the addon that the device health has been changed. */
    fun onDeviceHealthUpdate(deviceHealth: DeviceHealth) {
    }

    /** Notifies the addon that the application screen state has been changed. */
    fun onScreenStateChanged(screenState: ScreenState) {

    }

    /** Notifies the addon that the live edge delta has been changed. */
    fun onLiveEdgeDeltaUpdated(liveEdgeDelta: Long) {}

    /** Notifies the addon that a bookmark event has been raised. */
    fun onBookmarkSet(positionInMs: Long?) {
    }

    /** Notifies the addon that some startup milestones have been reached. */
    fun onStartupMilestone(milestone: StartupMilestone) {
    }

    /** Notifies the addon that a non linear ad start was received. */
    fun onNonLinearAdStarted(nonLinearAdData: NonLinearAdData) {
    }

    /** Notifies the addon that a non linear ad end was received. */
    fun onNonLinearAdEnded(nonLinearAdData: NonLinearAdData) {
    }

    /** Notifies the addon that a non linear ad was shown. */
    fun onNonLinearAdShown(nonLinearAdData: NonLinearAdData) {
    }


    /** Called when external video playback started. */
    fun onExternalPlaybackStarted(screen: ExternalDisplayType) {

    }

    /** Called when external video playback stopped. */
    fun onExternalPlaybackEnded(screen: ExternalDisplayType) {

    }

    /** Called on a position discontinuity */
    fun onPositionDiscontinuity(reason: String?) {

    }

    /** Called when a Timed MetaData has arrived */
    fun onTimedMetaData(timedMetaData: CommonTimedMetaData) {
    }

    /** Called when the adaptive track selection info has been changed*/
    fun onAdaptiveTrackSelectionInfoChanged(info: CommonAdaptiveTrackSelectionInfo) {
    }

    fun onAddonError(error: AddonError) {
    }

    /**
     * This takes the same AddonError type as onAddonError, so an override can match a resolution
     * to an earlier error.
     */
    fun onAddonErrorResolved(error: AddonError) {
    }

    /** Called when a End of Event Marker has arrived */
    fun onEndOfEventMarkerReceived(markerPositionInMillis: Long) {
    }

    fun onSessionKilled() {
    }

    fun onCdnSwitched(failoverUrl: String, failoverCdn: String, error: CommonPlayerError) {
    }

    /**
     * Each pair holds a Long followed by a String, in list order.
     */
    fun onSessionVideoStartUpTimeGathered(times: List<VideoStartUpTime>) {

    }

    fun onUserMetadataReceived(userMetadata: UserMetadata) {
    }

    /** A playout asks for the viewer's PIN; the add-on waits for the decision. */
    fun onPinDecisionRequired() {}

    /** The viewer's PIN decision is made. */
    fun onPinDecisionHandled() {}
}
