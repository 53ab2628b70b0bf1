/*
 * Sits between the player and one AddonWithMetadata and keeps that addon's metadata in step with
 * every callback it receives. For each callback, updateMetadata first asks the addon's adapter to
 * derive a new metadata value from the event and the current addon.metadata. It stores that value
 * back on the addon and only then forwards the same arguments to the addon, so the addon's handler
 * already sees the updated metadata. addon.metadata is the one piece of state that each call reads
 * and replaces. initialiseAddon instead replaces it outright from the adapter, while name and
 * provideAdvertisingOverlayViews leave it untouched.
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
import kotlin.reflect.KClass

/**
 * Because addon is held with star projections, the members cast it and its adapter to Any-typed
 * forms before reading or writing metadata. These casts are unchecked, so nothing here checks that
 * the value an adapter call returns matches the type the addon stores.
 */
internal class AddonMetadataMediator(
    val addon: AddonWithMetadata<*, *>,
) :
    Addon,
    AdListener,
    AdvertisingConfigAddon,
    PrefetchConfigAddon {

    /**
     * The as? cast yields null for any adapter that is not a CompositingMetadataAdapter instead of
     * throwing, and the generic arguments are not checked at runtime. It is evaluated once at
     * construction, and updateMetadata chooses its path by whether it is null.
     */
    private val compositingAdapter = addon.adapter as? CompositingMetadataAdapter<Any, Any>

    // With a compositing adapter, the transform is applied to the composited metadata first,
    // then the recombined metadata is passed through the addon's own adapter.
    private fun updateMetadata(metadataTransformFunction: (AddonMetadataAdapter<Any>, Any) -> Any) {
        // also returns the non-null adapter, so the run branch executes only when
        // compositingAdapter is null. On the compositing path the transform runs twice per event.
        // For playbackCurrentTimeChanged(5000), the composited adapter first receives 5000 with
        // the composited part. compositeMetadata then folds that result into the full metadata,
        // and addon.adapter receives 5000 with the merged value, whose result is what gets stored.
        compositingAdapter?.also { acm ->
            val compositedMetadata = acm.getCompositedMetadata(addon.metadata)
            val newComposited =
                metadataTransformFunction.invoke(acm.compositedAdapter as AddonMetadataAdapter<Any>, compositedMetadata)
            // Recombining before the second transform means the outer adapter works on metadata
            // that already holds the composited adapter's change. If the outer adapter were given
            // addon.metadata here instead, the stored result would lose that change.
            val newMetadata = acm.compositeMetadata(addon.metadata, newComposited)
            (addon as AddonWithMetadata<Any, *>).metadata = metadataTransformFunction.invoke(addon.adapter as AddonMetadataAdapter<Any>, newMetadata)
        } ?: run {
            (addon as AddonWithMetadata<Any, *>).metadata = metadataTransformFunction.invoke(addon.adapter as AddonMetadataAdapter<Any>, addon.metadata)
        }
    }

    /**
     * The expression body returns the Unit from also, and the addon is notified only after the new
     * metadata has been stored, the same order the other callbacks use.
     */
    override fun updateAssetMetadata(assetMetadata: AssetMetadata?) =
        updateMetadata { adt, metadata -> adt.updateAssetMetadata(assetMetadata, metadata) }.also {
            addon.updateAssetMetadata(assetMetadata)
        }

    /**
     * Unlike every other callback, this does not go through updateMetadata. The adapter builds
     * fresh metadata from the session inputs, any metadata stored earlier is discarded, and no
     * composited step runs even when compositingAdapter is set.
     */
    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData
    ): Boolean {
        (addon as AddonWithMetadata<Any, *>).metadata = addon.adapter.initialiseAddon(
            sessionItem,
            sessionOptions,
            userMetadata,
            prefetchStage,
            remoteConfigData
        )
        // The Boolean comes only from the addon; the adapter's result becomes the metadata and has
        // no say in the return value.
        return addon.initialiseAddon(sessionItem, sessionOptions, userMetadata, prefetchStage, remoteConfigData)
    }

    /**
     * The adapter updates metadata for the ending session before the addon's own sessionWillEnd
     * runs, so the addon can read the final values.
     */
    override fun sessionWillEnd() {
        updateMetadata { adt, metadata -> adt.sessionWillEnd(metadata) }
        addon.sessionWillEnd()
    }

    override fun sessionFailedToRetry(error: CommonPlayerError) {
        updateMetadata { adt, metadata -> adt.sessionFailedToRetry(error, metadata) }
        addon.sessionFailedToRetry(error)
    }

    /**
     * Both the adapter and the addon receive the same playout data and asset metadata, and the
     * addon's handler runs against metadata already updated for this start.
     */
    override fun sessionDidStart(playoutResponseData: CommonPlayoutResponseData, assetMetadata: AssetMetadata?) {
        updateMetadata { adt, metadata -> adt.sessionDidStart(playoutResponseData, assetMetadata, metadata) }
        addon.sessionDidStart(playoutResponseData, assetMetadata)
    }

    override fun updatePrefetchStage(prefetchStage: PrefetchStage) {
        updateMetadata { adt, metadata -> adt.updatePrefetchStage(prefetchStage, metadata) }
        addon.updatePrefetchStage(prefetchStage)
    }

    /**
     * A null ssaiConfiguration reaches both the adapter and the addon as is.
     */
    override fun updateAdvertisingConfiguration(strategy: AdvertisingStrategy, ssaiConfiguration: SSAIConfiguration?) {
        updateMetadata { adt, metadata -> adt.updateAdvertisingConfiguration(strategy, ssaiConfiguration, metadata) }
        addon.updateAdvertisingConfiguration(strategy, ssaiConfiguration)
    }

    /**
     * Every call runs the adapter transform and replaces addon.metadata, twice per call when a
     * compositing adapter is present.
     */
    override fun playbackCurrentTimeChanged(currentTimeInMillis: Long) {
        updateMetadata { adt, metadata -> adt.playbackCurrentTimeChanged(currentTimeInMillis, metadata) }
        addon.playbackCurrentTimeChanged(currentTimeInMillis)
    }

    override fun playbackCurrentTimeChangedWithoutSSAI(currentTimeInMillis: Long) {
        updateMetadata { adt, metadata -> adt.playbackCurrentTimeChangedWithoutSSAI(currentTimeInMillis, metadata) }
        addon.playbackCurrentTimeChangedWithoutSSAI(currentTimeInMillis)
    }

    override fun seekableRangeChanged(rangeInMilliseconds: ClosedRange<Long>) {
        updateMetadata { adt, metadata -> adt.seekableRangeChanged(rangeInMilliseconds, metadata) }
        addon.seekableRangeChanged(rangeInMilliseconds)
    }

    override fun durationChanged(durationInMilliseconds: Long) {
        updateMetadata { adt, metadata -> adt.durationChanged(durationInMilliseconds, metadata) }
        addon.durationChanged(durationInMilliseconds)
    }

    override fun videoSizeChanged(width: Int, height: Int) {
        updateMetadata { adt, metadata -> adt.videoSizeChanged(width, height, metadata) }
        addon.videoSizeChanged(width, height)
    }

    override fun bitrateChanged(bitrateBps: Int) {
        updateMetadata { adt, metadata -> adt.bitrateChanged(bitrateBps, metadata) }
        addon.bitrateChanged(bitrateBps)
    }

    override fun frameRateChanged(frameRate: Float) {
        updateMetadata { adt, metadata -> adt.frameRateChanged(frameRate, metadata) }
        addon.frameRateChanged(frameRate)
    }

    override fun sessionWillStart(assetMetadata: AssetMetadata?) {
        updateMetadata { adt, metadata -> adt.sessionWillStart(assetMetadata, metadata) }
        addon.sessionWillStart(assetMetadata)
    }

    override fun userAgentDidChange(userAgent: String) {
        updateMetadata { adt, metadata -> adt.userAgentDidChange(userAgent, metadata) }
        addon.userAgentDidChange(userAgent)
    }

    override fun nativePlayerWillSeek(positionInMs: Long) {
        updateMetadata { adt, metadata -> adt.nativePlayerWillSeek(positionInMs, metadata) }
        addon.nativePlayerWillSeek(positionInMs)
    }

    /**
     * A seek is reported through nativePlayerWillSeek and then this call, and each one updates
     * metadata separately, so the adapter can carry state between the two.
     */
    override fun nativePlayerDidSeek(positionInMs: Long) {
        updateMetadata { adt, metadata -> adt.nativePlayerDidSeek(positionInMs, metadata) }
        addon.nativePlayerDidSeek(positionInMs)
    }

    override fun nativePlayerVolumeDidChange(volume: Float) {
        updateMetadata { adt, metadata -> adt.nativePlayerVolumeDidChange(volume, metadata) }
        addon.nativePlayerVolumeDidChange(volume)
    }

    override fun nativePlayerWillStop() {
        updateMetadata { adt, metadata -> adt.nativePlayerWillStop(metadata) }
        addon.nativePlayerWillStop()
    }

    override fun nativePlayerWillPlay() {
        updateMetadata { adt, metadata -> adt.nativePlayerWillPlay(metadata) }
        addon.nativePlayerWillPlay()
    }

    override fun nativePlayerWillPause() {
        updateMetadata { adt, metadata -> adt.nativePlayerWillPause(metadata) }
        addon.nativePlayerWillPause()
    }

    override fun nativePlayerIsBuffering() {
        updateMetadata { adt, metadata -> adt.nativePlayerIsBuffering(metadata) }
        addon.nativePlayerIsBuffering()
    }

    /**
     * The adapter sees the error as received. The return value is whatever the addon returns, so a
     * replacement error from the addon is never passed back to the adapter.
     */
    override fun nativePlayerDidError(error: CommonPlayerError): CommonPlayerError {
        updateMetadata { adt, metadata -> adt.nativePlayerDidError(error, metadata) }
        return addon.nativePlayerDidError(error)
    }

    override fun nativePlayerDidWarning(warning: CommonPlayerWarning) {
        updateMetadata { adt, metadata -> adt.nativePlayerDidWarning(warning, metadata) }
        addon.nativePlayerDidWarning(warning)
    }

    override fun nativePlayerDidSetTextTrack(textTrack: CommonTrackMetadata?) {
        updateMetadata { adt, metadata -> adt.nativePlayerDidSetTextTrack(textTrack, metadata) }
        addon.nativePlayerDidSetTextTrack(textTrack)
    }

    override fun nativePlayerWillSetAudioTrack() {
        updateMetadata { adt, metadata -> adt.nativePlayerWillSetAudioTrack(metadata) }
        addon.nativePlayerWillSetAudioTrack()
    }

    override fun nativePlayerDidSetAudioTrack(audioTrack: CommonTrackMetadata) {
        updateMetadata { adt, metadata -> adt.nativePlayerDidSetAudioTrack(audioTrack, metadata) }
        addon.nativePlayerDidSetAudioTrack(audioTrack)
    }

    /**
     * The adapter may record state for this query, but only the addon's Boolean decides whether
     * the session ends.
     */
    override fun shouldSessionEnd(): Boolean {
        updateMetadata { adt, metadata -> adt.shouldSessionEnd(metadata) }
        return addon.shouldSessionEnd()
    }

    /**
     * Forwarded without touching metadata, so the mediator reports the wrapped addon's name as its
     * own.
     */
    override fun name(): String {
        return addon.name()
    }

    override fun onVideoQualityCapChanged(cap: VideoQualityCap) {
        updateMetadata { adt, metadata -> adt.onVideoQualityCapChanged(cap, metadata) }
        addon.onVideoQualityCapChanged(cap)
    }

    override fun onScreenStateChanged(screenState: ScreenState) {
        updateMetadata { adt, metadata -> adt.onScreenStateChanged(screenState, metadata) }
        addon.onScreenStateChanged(screenState)
    }

    override fun onExternalPlaybackStarted(screen: ExternalDisplayType) {
        updateMetadata { adt, metadata -> adt.onExternalPlaybackStarted(screen, metadata) }
        addon.onExternalPlaybackStarted(screen)
    }

    override fun onExternalPlaybackEnded(screen: ExternalDisplayType) {
        updateMetadata { adt, metadata -> adt.onExternalPlaybackEnded(screen, metadata) }
        addon.onExternalPlaybackEnded(screen)
    }

    override fun onDeviceHealthUpdate(deviceHealth: DeviceHealth) {
        updateMetadata { adt, metadata -> adt.onDeviceHealthUpdate(deviceHealth, metadata) }
        addon.onDeviceHealthUpdate(deviceHealth)
    }

    /**
     * This call and onAddonErrorResolved each update metadata separately, so the adapter sees both
     * the raising and the clearing of an addon error.
     */
    override fun onAddonError(error: AddonError) {
        updateMetadata { adt, metadata -> adt.onAddonError(error, metadata) }
        addon.onAddonError(error)
    }

    override fun onAddonErrorResolved(error: AddonError) {
        updateMetadata { adt, metadata -> adt.onAddonErrorResolved(error, metadata) }
        addon.onAddonErrorResolved(error)
    }

    override fun userInputWaitStarted() {
        updateMetadata { adt, metadata -> adt.userInputWaitStarted(metadata) }
        addon.userInputWaitStarted()
    }

    override fun userInputWaitEnded() {
        updateMetadata { adt, metadata -> adt.userInputWaitEnded(metadata) }
        addon.userInputWaitEnded()
    }

    override fun sessionWillRetry(error: CommonPlayerError) {
        updateMetadata { adt, metadata -> adt.sessionWillRetry(error, metadata) }
        addon.sessionWillRetry(error)
    }

    /**
     * The retry mode is passed unchanged to both the adapter and the addon, after the metadata has
     * been updated.
     */
    override fun sessionDidRetry(playoutResponseData: CommonPlayoutResponseData, assetMetadata: AssetMetadata?, mode: RetryMode) {
        updateMetadata { adt, metadata -> adt.sessionDidRetry(playoutResponseData, assetMetadata, mode, metadata) }
        addon.sessionDidRetry(playoutResponseData, assetMetadata, mode)
    }

    override fun onSessionErrored() {
        updateMetadata { adt, metadata -> adt.onSessionErrored(metadata) }
        addon.onSessionErrored()

    }

    override fun onSessionKilled() {
        updateMetadata { adt, metadata -> adt.onSessionKilled(metadata) }
        addon.onSessionKilled()
    }

    override fun skipCurrentAdBreak() {
        updateMetadata { adt, metadata -> adt.skipCurrentAdBreak(metadata) }
        addon.skipCurrentAdBreak()
    }

    override fun onSSAISessionReleased() {
        updateMetadata { adt, metadata -> adt.onSSAISessionReleased(metadata) }
        addon.onSSAISessionReleased()
    }

    /**
     * The list is passed unchanged to both the adapter and the addon.
     */
    override fun onSessionVideoStartUpTimeGathered(times: List<VideoStartUpTime>) {
        updateMetadata { adt, metadata -> adt.onSessionVideoStartUpTimeGathered(times, metadata) }
        addon.onSessionVideoStartUpTimeGathered(times)
    }

    override fun reportPlayerNetworkAccessEvent(reportedMetrics: Map<String, Any>) {
        updateMetadata { adt, metadata -> adt.reportPlayerNetworkAccessEvent(reportedMetrics, metadata) }
        addon.reportPlayerNetworkAccessEvent(reportedMetrics)
    }

    override fun onEndOfEventMarkerReceived(markerPositionInMillis: Long) {
        updateMetadata { adt, metadata -> adt.onEndOfEventMarkerReceived(markerPositionInMillis, metadata) }
        addon.onEndOfEventMarkerReceived(markerPositionInMillis)
    }

    /**
     * A null position reaches both the adapter and the addon as is; no default is substituted
     * here.
     */
    override fun onBookmarkSet(positionInMs: Long?) {
        updateMetadata { adt, metadata -> adt.onBookmarkSet(positionInMs, metadata) }
        addon.onBookmarkSet(positionInMs)
    }

    override fun onLiveEdgeDeltaUpdated(liveEdgeDelta: Long) {
        updateMetadata { adt, metadata -> adt.onLiveEdgeDeltaUpdated(liveEdgeDelta, metadata) }
        addon.onLiveEdgeDeltaUpdated(liveEdgeDelta)
    }

    override fun onTimedMetaData(timedMetaData: CommonTimedMetaData) {
        updateMetadata { adt, metadata -> adt.onTimedMetaData(timedMetaData, metadata) }
        addon.onTimedMetaData(timedMetaData)
    }

    override fun onStartupMilestone(milestone: StartupMilestone) {
        updateMetadata { adt, metadata -> adt.onStartupMilestone(milestone, metadata) }
        addon.onStartupMilestone(milestone)
    }

    override fun onPositionDiscontinuity(reason: String?) {
        updateMetadata { adt, metadata -> adt.onPositionDiscontinuity(reason, metadata) }
        addon.onPositionDiscontinuity(reason)
    }

    override fun onDroppedFrames(droppedFrames: Int) {
        updateMetadata { adt, metadata -> adt.onDroppedFrames(droppedFrames, metadata) }
        addon.onDroppedFrames(droppedFrames)
    }

    override fun onSessionEndAfterContentFinished() {
        updateMetadata { adt, metadata -> adt.onSessionEndAfterContentFinished(metadata) }
        addon.onSessionEndAfterContentFinished()
    }

    /**
     * All three failover values go to the adapter and to the addon in the same order.
     */
    override fun onCdnSwitched(failoverUrl: String, failoverCdn: String, error: CommonPlayerError) {
        updateMetadata { adt, metadata -> adt.onCdnSwitched(failoverUrl, failoverCdn, error, metadata) }
        addon.onCdnSwitched(failoverUrl, failoverCdn, error)
    }

    /**
     * The options reach the adapter and the addon unchanged.
     */
    override fun onStartupOptionsChanged(options: Map<String, Any>) {
        updateMetadata { adt, metadata -> adt.onStartupOptionsChanged(options, metadata) }
        addon.onStartupOptionsChanged(options)
    }

    /**
     * The AdListener callbacks from here on follow the same adapter-then-addon order, so the
     * addon's ad handlers see metadata already updated for the ad event.
     */
    override fun onAdStarted(adData: AdData, adBreak: AdBreakData) {
        updateMetadata { adt, metadata -> adt.onAdStarted(adData, adBreak, metadata) }
        addon.onAdStarted(adData, adBreak)
    }

    override fun onAdEnded(adData: AdData, adBreak: AdBreakData) {
        updateMetadata { adt, metadata -> adt.onAdEnded(adData, adBreak, metadata) }
        addon.onAdEnded(adData, adBreak)
    }

    override fun onAdSkipped(adData: AdData, adBreak: AdBreakData) {
        updateMetadata { adt, metadata -> adt.onAdSkipped(adData, adBreak, metadata) }
        addon.onAdSkipped(adData, adBreak)
    }

    override fun onAdPositionUpdate(
        adPosition: Long,
        adBreakPosition: Long,
        adData: AdData,
        adBreak: AdBreakData
    ) {
        // Both positions are forwarded unchanged; any relation between the ad position and the
        // break position is left to the adapter and the addon.
        updateMetadata { adt, metadata -> adt.onAdPositionUpdate(adPosition, adBreakPosition, adData, adBreak, metadata) }
        addon.onAdPositionUpdate(adPosition, adBreakPosition, adData, adBreak)
    }

    /**
     * The list is forwarded as received, and an empty list still triggers both the adapter
     * transform and the addon callback.
     */
    override fun onAdBreakDataReceived(adBreaks: List<AdBreakData>) {
        updateMetadata { adt, metadata -> adt.onAdBreakDataReceived(adBreaks, metadata) }
        addon.onAdBreakDataReceived(adBreaks)
    }

    override fun onAdBreakStarted(adBreak: AdBreakData) {
        updateMetadata { adt, metadata -> adt.onAdBreakStarted(adBreak, metadata) }
        addon.onAdBreakStarted(adBreak)
    }

    override fun onAdBreaksForPlaybackStartReceived(adBreaks: List<AdBreakData>) {
        updateMetadata { adt, metadata -> adt.onAdBreaksForPlaybackStartReceived(adBreaks, metadata) }
        addon.onAdBreaksForPlaybackStartReceived(adBreaks)
    }

    override fun onAdCueProcessed(adCue: AdCue) {
        updateMetadata { adt, metadata -> adt.onAdCueProcessed(adCue, metadata) }
        addon.onAdCueProcessed(adCue)
    }

    override fun onAdBreakEnded(adBreak: AdBreakData) {
        updateMetadata { adt, metadata -> adt.onAdBreakEnded(adBreak, metadata) }
        addon.onAdBreakEnded(adBreak)
    }

    /**
     * adData may be null while adBreak is not; the adapter and the addon both receive the null as
     * is.
     */
    override fun onAdError(error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData) {
        updateMetadata { adt, metadata -> adt.onAdError(error, adData, adBreak, metadata) }
        addon.onAdError(error, adData, adBreak)
    }

    override fun onUserMetadataReceived(userMetadata: UserMetadata) {
        updateMetadata { adt, metadata -> adt.onUserMetadataReceived(userMetadata, metadata) }
        addon.onUserMetadataReceived(userMetadata)
    }

    override fun onAdaptiveTrackSelectionInfoChanged(info: CommonAdaptiveTrackSelectionInfo) {
        updateMetadata { adt, metadata -> adt.onAdaptiveTrackSelectionInfoChanged(info, metadata) }
        addon.onAdaptiveTrackSelectionInfoChanged(info)
    }

    override fun onAdInsertionException(exception: AdInsertionException) {
        updateMetadata { adt, metadata -> adt.onAdInsertionException(exception, metadata) }
        addon.onAdInsertionException(exception)
    }

    override fun onNonLinearAdEnded(nonLinearAdData: NonLinearAdData) {
        updateMetadata { adt, metadata -> adt.onNonLinearAdEnded(nonLinearAdData, metadata) }
        addon.onNonLinearAdEnded(nonLinearAdData)
    }

    override fun onNonLinearAdShown(nonLinearAdData: NonLinearAdData) {
        updateMetadata { adt, metadata -> adt.onNonLinearAdShown(nonLinearAdData, metadata) }
        addon.onNonLinearAdShown(nonLinearAdData)
    }

    override fun onNonLinearAdStarted(nonLinearAdData: NonLinearAdData) {
        updateMetadata { adt, metadata -> adt.onNonLinearAdStarted(nonLinearAdData, metadata) }
        addon.onNonLinearAdStarted(nonLinearAdData)
    }

    /**
     * Always returns an empty list. Neither the adapter nor the addon is consulted and metadata is
     * not updated, so this mediator reports no overlay views whatever the wrapped addon is.
     */
    override fun provideAdvertisingOverlayViews(): List<FriendlyObstructionView> {
        return emptyList()
    }

}
