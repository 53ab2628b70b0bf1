/*
 * Process-wide event channel on a shared flow: producers emit from coroutines or plain code, and
 * subscribers collect events and filter them by subtype.
 */
package com.talrebex.vlauthentication.util

import androidx.compose.runtime.internal.StabilityInferred
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@StabilityInferred(parameters = 0)
object EventBus {

    /**
     * Replay 1 gives late subscribers the latest event, and with subscribers present they may lag
     * up to six events behind.
     */
    private val _events = MutableSharedFlow<AppEvent>(
        replay = 1,
        extraBufferCapacity = 5
    )

    sealed class AppEvent{
        data class CloseCustomTab(val isSuccess: Boolean? = null, val signInTokenResponse: SignInTokenResponse? = null) : AppEvent()
    }

    val events: SharedFlow<AppEvent> = _events.asSharedFlow()

    suspend fun post(event: AppEvent) {
        _events.emit(event)
    }

    fun postSync(event: AppEvent) {
        // When the buffer is full, tryEmit drops the event and returns false, and that result goes
        // unused.
        _events.tryEmit(event)
    }

    // Delivers only events of type T to the callback
    suspend inline fun <reified T : AppEvent> subscribe(crossinline callback: (T) -> Unit) {
        // A shared flow never completes, so this suspends until the caller's coroutine is
        // cancelled.
        events
            .collect { event ->
                if (event is T) {
                    callback(event)
                }
            }
    }
}
