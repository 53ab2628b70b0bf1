/*
 * Wraps another load control and forwards every decision to it unchanged. Before each decision on
 * whether to keep loading, it reports two events to subscribers: the buffer against the bounds it
 * was built with, and the bytes its allocator holds. The bounds and the allocator must be the ones
 * the delegate was built with, or the reports would not match its behaviour.
 */
package com.comcast.helio.api.player

import com.comcast.helio.subscription.AllocationEvent
import com.comcast.helio.subscription.EventSubscriptionManager
import com.comcast.helio.subscription.LoadControlEvent
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DefaultAllocator

/**
 * A load control that reports, each time the player asks whether to keep loading, the buffered
 * duration against its bounds and the allocator's use.
 */
internal class ReportingLoadControl(
    private val delegate: LoadControl,
    private val allocator: DefaultAllocator,
    private val minBufferMs: Long,
    private val maxBufferMs: Long,
    private val eventSubscriptionManager: EventSubscriptionManager,
) : LoadControl by delegate {

    /**
     * Reports first and then asks the delegate, so subscribers see each query even if the delegate
     * throws.
     */
    override fun shouldContinueLoading(playbackPositionUs: Long, bufferedDurationUs: Long, playbackSpeed: Float): Boolean {
        // The buffer is converted from microseconds to milliseconds by integer division. For
        // example, 12_345_678 µs becomes 12_345 ms.
        eventSubscriptionManager.handleEvent(LoadControlEvent(bufferedDurationUs / 1000, minBufferMs, maxBufferMs))
        val allocated = allocator.totalBytesAllocated
        // Only the allocator's total is read here. It fills three of the event's fields, and the
        // other two are 0.
        eventSubscriptionManager.handleEvent(AllocationEvent(allocated, allocated, 0, allocated, 0))
        return delegate.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)
    }

    // The interface's default methods are not delegated by `by`: without these its overloads call each other.
    override fun onTracksSelected(
        timeline: Timeline, mediaPeriodId: MediaPeriodId, renderers: Array<Renderer>,
        trackGroups: TrackGroupArray, trackSelections: Array<ExoTrackSelection>,
    ) = delegate.onTracksSelected(timeline, mediaPeriodId, renderers, trackGroups, trackSelections)

    /**
     * Forwarded unchanged, so the start decision is entirely the delegate's.
     */
    override fun shouldStartPlayback(
        timeline: Timeline, mediaPeriodId: MediaPeriodId, bufferedDurationUs: Long, playbackSpeed: Float,
        rebuffering: Boolean, targetLiveOffsetUs: Long,
    ) = delegate.shouldStartPlayback(timeline, mediaPeriodId, bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs)
}
