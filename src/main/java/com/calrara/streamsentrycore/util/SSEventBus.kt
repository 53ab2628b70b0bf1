package com.calrara.streamsentrycore.util

import com.calrara.streamsentrycore.shared.StreamSentryShared
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Carries StreamSentry's events to whoever collects [events]. */
object SSEventBus {
    private val eventFlow = MutableSharedFlow<StreamSentryShared.SSEvent>(extraBufferCapacity = 64)

    val events: SharedFlow<StreamSentryShared.SSEvent> = eventFlow.asSharedFlow()

    fun sendEvent(event: StreamSentryShared.SSEvent) {
        eventFlow.tryEmit(event)
    }
}
