/*
 * Adapts engine events into calls on an InternalPlaybackEventListener. Each class is a function
 * object for one event type: it pulls out the fields it needs and forwards them, so it can be
 * registered wherever the engine accepts a listener function. The last class instead wraps a
 * tracks change as a no-argument function, so the change can be handled later.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.source.MediaLoadStatus
import com.comcast.helio.subscription.AllocationEvent
import com.comcast.helio.subscription.BandwidthFractionEvent
import com.comcast.helio.subscription.EstimatedTtfbChangedEvent
import com.comcast.helio.subscription.LoadCanceledEvent
import com.comcast.helio.subscription.TracksChangedEvent
import com.comcast.helio.subscription.VideoLoadStatusChangedEvent
import com.sky.core.player.sdk.sessionController.InternalPlaybackEventListener

/* Engine event subscriptions that only forward a measurement to the internal playback listener. */

internal class EstimatedTtfbChangedEventSubscription(
    private val listener: InternalPlaybackEventListener,
) : (EstimatedTtfbChangedEvent) -> Unit {
    override fun invoke(event: EstimatedTtfbChangedEvent) = listener.onEstimatedTtfbChanged(event.ttfbMs)
}

internal class BandwidthFractionEventSubscription(
    private val listener: InternalPlaybackEventListener,
) : (BandwidthFractionEvent) -> Unit {
    override fun invoke(event: BandwidthFractionEvent) = listener.onBandwidthFractionChanged(event.bandwidthFraction)
}

internal class LoadCanceledEventSubscription(
    private val listener: InternalPlaybackEventListener,
) : (LoadCanceledEvent) -> Unit {
    /**
     * Passes on only the URI of the cancelled load, as a string.
     */
    override fun invoke(event: LoadCanceledEvent) = listener.onLoadCanceled(event.loadEventInfo.uri.toString())
}

internal class VideoLoadStatusChangedEventSubscription(
    private val listener: InternalPlaybackEventListener,
) : (VideoLoadStatusChangedEvent) -> Unit {
    /**
     * This is an exhaustive when over the engine's load states, and it maps each state to the
     * session controller's enum entry of the same name. Any new engine state needs a branch here.
     */
    override fun invoke(event: VideoLoadStatusChangedEvent) = listener.onVideoLoadStatusChanged(
        when (event.loadStatus) {
            MediaLoadStatus.Idle -> com.sky.core.player.sdk.sessionController.MediaLoadStatus.Idle
            MediaLoadStatus.Loading -> com.sky.core.player.sdk.sessionController.MediaLoadStatus.Loading
            MediaLoadStatus.Reading -> com.sky.core.player.sdk.sessionController.MediaLoadStatus.Reading
        }
    )
}

internal class AllocationEventSubscription(
    private val listener: InternalPlaybackEventListener,
) : (AllocationEvent) -> Unit {
    /**
     * Forwards the three byte totals in the order allocated, reserved, then in cache.
     */
    override fun invoke(event: AllocationEvent) =
        listener.onAllocationChanged(event.totalBytesAllocated, event.totalBytesReserved, event.totalBytesInCache)
}

/** Hands a tracks change back to its engine item once any ad in progress has had its chance to end. */
internal class DelayedTracksChangedEvent(
    private val item: PlayerEngineItemImpl,
    private val event: TracksChangedEvent,
) : () -> Unit {
    /**
     * When invoked, calls back into the item's handler with the event captured at construction.
     */
    override fun invoke() = item.handleTracksChangedEvent(event)
}
