package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.ads.Scte35Signal
import com.comcast.helio.api.HelioVideoEngineBuilder
import com.comcast.helio.subscription.AdBreakCompleteEvent
import com.comcast.helio.subscription.AdBreakExitedEvent
import com.comcast.helio.subscription.AdBreakMissedEvent
import com.comcast.helio.subscription.AdBreakStartedEvent
import com.comcast.helio.subscription.AdCompleteEvent
import com.comcast.helio.subscription.AdInsertionFailureEvent
import com.comcast.helio.subscription.AdProgressEvent
import com.comcast.helio.subscription.AdStartedEvent
import com.comcast.helio.subscription.AdaptiveTrackSelectionInfoEvent
import com.comcast.helio.subscription.AllocationCacheStatsEvent
import com.comcast.helio.subscription.AllocationEvent
import com.comcast.helio.subscription.AudioCapabilitiesChangedEvent
import com.comcast.helio.subscription.BandwidthFractionEvent
import com.comcast.helio.subscription.BitrateChangedEvent
import com.comcast.helio.subscription.BufferingEvent
import com.comcast.helio.subscription.DroppedFramesEvent
import com.comcast.helio.subscription.EstimatedBandwidthChangedEvent
import com.comcast.helio.subscription.EstimatedTtfbChangedEvent
import com.comcast.helio.subscription.LivePrerollCompleteEvent
import com.comcast.helio.subscription.LoadCanceledEvent
import com.comcast.helio.subscription.LoadErrorEvent
import com.comcast.helio.subscription.ManifestDownloadEvent
import com.comcast.helio.subscription.ManifestParseEvent
import com.comcast.helio.subscription.MetaDataEvent
import com.comcast.helio.subscription.PlayStartedEvent
import com.comcast.helio.subscription.PlayStateChangedEvent
import com.comcast.helio.subscription.PlaybackSpeedChangedEvent
import com.comcast.helio.subscription.PlayerErrorEvent
import com.comcast.helio.subscription.PositionDiscontinuityEvent
import com.comcast.helio.subscription.SeekEvent
import com.comcast.helio.subscription.SignalsExtractionCompletedEvent
import com.comcast.helio.subscription.SignalsExtractionStartEvent
import com.comcast.helio.subscription.ThumbnailDataEvent
import com.comcast.helio.subscription.TimelineChangedEvent
import com.comcast.helio.subscription.TracksChangedEvent
import com.comcast.helio.subscription.VideoFramesPerSecondChangedEvent
import com.comcast.helio.subscription.VideoLoadStatusChangedEvent
import com.comcast.helio.subscription.VideoSizeChangedEvent
import com.comcast.helio.subscription.VolumeChangedEvent
import com.comcast.helio.subscription.WarningEvent
import com.sky.core.player.sdk.cvLogger.CvLogPriority
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.networkStats.NetworkStatsInterceptor
import com.sky.core.player.sdk.sessionController.AllocationCacheStats
import com.sky.core.player.sdk.sessionController.InternalPlaybackEventListener

abstract class PlayerEngineItemImpl : AbstractPlayerEngineItem(),
    DataCollector<PlaybackData>,
    PlaybackErrorInducer {

    /**
     * When this is null, the listener-only subscriptions in bindEvents are never registered, and
     * the bandwidth callback is skipped.
     */
    private val internalPlaybackEventListener: InternalPlaybackEventListener?

    private val allocCacheReadStats: AllocationCacheStats = AllocationCacheStats()
    private val allocCacheWriteStats: AllocationCacheStats = AllocationCacheStats()


    /**
     * Wires the Helio video engine's event and signal subscriptions to the player's handlers and listeners.
     */
    private fun bindEvents(builder: HelioVideoEngineBuilder) {
        // One bandwidth estimate feeds three consumers in this order: verbose ad-hoc listeners, a
        // bytes-over-elapsed-time sample for the network stats, and the internal listener's
        // bits-per-second value. The last step is skipped when there is no listener.
        builder.addEventSubscription(EstimatedBandwidthChangedEvent::class.java) {
            fireAdHocListeners(
                it,
                notify = true,
                priority = CvLogPriority.VERBOSE,
            )

            networkStats.addBandwidthSample(
                NetworkStatsInterceptor.BandwidthSample(
                    it.bytes,
                    it.elapsedMs,
                ),
            )
            internalPlaybackEventListener?.onEstimatedBandwidthChanged(it.bandwidthBps)
        }
        builder.addEventSubscription(BitrateChangedEvent::class.java) { e: BitrateChangedEvent ->
            handleBitrateChanged(e)
        }
        builder.addEventSubscription(AdaptiveTrackSelectionInfoEvent::class.java) {
            handleAdaptiveTrackSelectionChangedEvent(it)
        }

        // The five subscriptions below are registered only when a listener exists, because each
        // one does nothing but forward to it. With no listener, these event types never reach this
        // item, and the allocation cache stats fields keep their initial values.
        if (internalPlaybackEventListener != null) {
            builder.addEventSubscription(
                EstimatedTtfbChangedEvent::class.java,
                EstimatedTtfbChangedEventSubscription(internalPlaybackEventListener),
            )
            builder.addEventSubscription(
                BandwidthFractionEvent::class.java,
                BandwidthFractionEventSubscription(internalPlaybackEventListener),
            )
            builder.addEventSubscription(
                LoadCanceledEvent::class.java,
                LoadCanceledEventSubscription(internalPlaybackEventListener),
            )
            builder.addEventSubscription(
                VideoLoadStatusChangedEvent::class.java,
                VideoLoadStatusChangedEventSubscription(internalPlaybackEventListener),
            )

            builder.addEventSubscription(
                AllocationEvent::class.java,
                AllocationEventSubscription(internalPlaybackEventListener),
            )
            // Both stats objects are reused for every event and overwritten field by field, so the
            // listener receives the same two instances each time. A listener that keeps a
            // reference will see it change on the next event, and should copy the values if it
            // needs a snapshot.
            builder.addEventSubscription(AllocationCacheStatsEvent::class.java) {
                allocCacheReadStats.bytes = it.read.bytes
                allocCacheReadStats.count = it.read.count
                allocCacheReadStats.mbps = it.read.mbps

                allocCacheWriteStats.bytes = it.write.bytes
                allocCacheWriteStats.count = it.write.count
                allocCacheWriteStats.mbps = it.write.mbps

                internalPlaybackEventListener.onAllocationCacheStatsChanged(allocCacheReadStats, allocCacheWriteStats)
            }
        }

        builder.addEventSubscription(DroppedFramesEvent::class.java) { e: DroppedFramesEvent ->
            handleDroppedFrames(e)
        }
        builder.addEventSubscription(VideoFramesPerSecondChangedEvent::class.java) { e: VideoFramesPerSecondChangedEvent ->
            handleFrameRateChangedEvent(e)
        }
        builder.addEventSubscription(BufferingEvent::class.java) {
            handleBuffering(it)
        }
        builder.addEventSubscription(TimelineChangedEvent::class.java) { e: TimelineChangedEvent ->
            handleTimelineChanged(e)
        }
        builder.addEventSubscription(PlayStateChangedEvent::class.java) { e: PlayStateChangedEvent ->
            handlePlayerStateChanged(e)
        }
        builder.addEventSubscription(PlayerErrorEvent::class.java) {
            handlePlayerError(it)
        }
        builder.addEventSubscription(SeekEvent::class.java) {
            handleSeek(it)
        }
        builder.addEventSubscription(VideoSizeChangedEvent::class.java) { e: VideoSizeChangedEvent ->
            handleVideoSizeChangedEvent(e)
        }
        builder.addEventSubscription(VolumeChangedEvent::class.java) { e: VolumeChangedEvent ->
            handleVolumeChanged(e)
        }
        // Tracks changes are not handled here directly. They are wrapped together with this item
        // and routed through the ad-in-progress check, so their handling can lag behind the event.
        builder.addEventSubscription(TracksChangedEvent::class.java) { e: TracksChangedEvent ->
            delayEventIfAdStillInProgress(DelayedTracksChangedEvent(this, e))
        }
        // The parameter is declared nullable, but a null event throws a NullPointerException here
        // instead of reaching the handler.
        builder.addEventSubscription(AudioCapabilitiesChangedEvent::class.java) { e: AudioCapabilitiesChangedEvent? ->
            handleAudioCapabiltiesChangedEvent(
                e!!,
            )
        }
        builder.addEventSubscription(AdBreakStartedEvent::class.java) {
            handleAdBreakStarted(it)
        }
        builder.addEventSubscription(AdStartedEvent::class.java) {
            handleAdStartedEvent(it)
        }
        builder.addEventSubscription(AdCompleteEvent::class.java) {
            handleAdCompleteEvent(it)
        }
        builder.addEventSubscription(AdBreakCompleteEvent::class.java) {
            handleAdBreakCompleteEvent(it)
        }
        builder.addEventSubscription(LivePrerollCompleteEvent::class.java) {
            handleLivePrerollCompleteEvent(it)
        }
        builder.addEventSubscription(AdBreakExitedEvent::class.java) {
            handleAdBreakExitedEvent(it)
        }
        builder.addEventSubscription(AdBreakMissedEvent::class.java) {
            handleAdBreakMissedEvent(it)
        }
        builder.addEventSubscription(AdInsertionFailureEvent::class.java) {
            handleAdInsertionFailureEvent(
                it,
            )
        }
        builder.addEventSubscription(LoadErrorEvent::class.java) {
            handleLoadErrorEvent(it)
        }

        // WarningEvent is subscribed a second time further down, where the same event type is
        // forwarded to the ad-hoc listeners.
        builder.addEventSubscription(WarningEvent::class.java) {
            handleWarningEvent(it)
        }

        builder.addEventSubscription(PositionDiscontinuityEvent::class.java) { evt: PositionDiscontinuityEvent ->
            handlePositionDiscontinuityEvent(evt)
        }
        builder.addEventSubscription(ThumbnailDataEvent::class.java) {
            handleThumbnailDataEvent(it)
        }
        // AdProgressEvent and PlayStartedEvent go only to the ad-hoc listeners, using the default
        // notify and priority arguments.
        builder.addEventSubscription(
            AdProgressEvent::class.java,
        ) { fireAdHocListeners(it) }
        builder.addEventSubscription(
            PlayStartedEvent::class.java,
        ) { fireAdHocListeners(it) }
        // Signal extraction start and completion events are only logged to the ad-hoc listeners,
        // with notification on and at verbose priority.
        builder.addEventSubscription(
            SignalsExtractionCompletedEvent::class.java,
        ) { e: SignalsExtractionCompletedEvent ->
            fireAdHocListeners(e, true, CvLogPriority.VERBOSE)
        }
        builder.addEventSubscription(
            SignalsExtractionStartEvent::class.java,
        ) { e: SignalsExtractionStartEvent ->
            fireAdHocListeners(e, true, CvLogPriority.VERBOSE)
        }
        builder.addEventSubscription(
            WarningEvent::class.java,
        ) { fireAdHocListeners(it) }

        builder.addEventSubscription(MetaDataEvent::class.java) {
            handleMetadataEvent(it)
        }
        builder.addEventSubscription(ManifestDownloadEvent::class.java) {
            handleManifestDownloadEvent(it)
        }
        builder.addEventSubscription(ManifestParseEvent::class.java) {
            handleManifestParseEvent(it)
        }
        // SCTE-35 signals come through the builder's signal subscription manager, not through
        // event subscriptions. A null signal throws here before handleScteSignals runs.
        builder.signalSubscriptionManager.addSignalHandlerFunction(
            Scte35Signal::class.java,
        ) { signal: Scte35Signal? ->
            handleScteSignals(
                signal!!,
            )
        }
        // The ad-hoc listeners are notified before the speed change is handled, so they see the
        // event ahead of any state the handler updates.
        builder.addEventSubscription(
            PlaybackSpeedChangedEvent::class.java,
        ) { e: PlaybackSpeedChangedEvent ->
            fireAdHocListeners(e, true, CvLogPriority.VERBOSE)
            handlePlaybackSpeedChangeEvent(e)
        }
    }
}
