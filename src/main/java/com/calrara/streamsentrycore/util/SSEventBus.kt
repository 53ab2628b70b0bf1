package com.calrara.streamsentrycore.util

import com.calrara.streamsentrycore.shared.StreamSentryShared
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries StreamSentry's events to whoever collects [events]. A collector that falls 64 events behind
 * (one whose scope no longer runs) misses the oldest of them rather than holding the bus up for the others.
 */
object SSEventBus {
    private val eventFlow = MutableSharedFlow<StreamSentryShared.SSEvent>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val events: SharedFlow<StreamSentryShared.SSEvent> = eventFlow.asSharedFlow()

    fun sendEvent(event: StreamSentryShared.SSEvent) {
        eventFlow.tryEmit(event)
    }
}
