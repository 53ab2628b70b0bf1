package com.comcast.helio.api.player

import com.comcast.helio.subscription.AllocationEvent
import com.comcast.helio.subscription.EventSubscriptionManager
import com.comcast.helio.subscription.LoadControlEvent
import com.google.android.exoplayer2.LoadControl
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

    override fun shouldContinueLoading(playbackPositionUs: Long, bufferedDurationUs: Long, playbackSpeed: Float): Boolean {
        eventSubscriptionManager.handleEvent(LoadControlEvent(bufferedDurationUs / 1000, minBufferMs, maxBufferMs))
        val allocated = allocator.totalBytesAllocated
        eventSubscriptionManager.handleEvent(AllocationEvent(allocated, allocated, 0, allocated, 0))
        return delegate.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)
    }
}
