package app.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** App-wide one-shot events: senders anywhere, the app shell collects [actions]. */
object AppEvents {
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    val actions: SharedFlow<Any> = events.asSharedFlow()

    suspend fun send(event: Any) = events.emit(event)
}

/** Home was entered from another tab: its content is refreshed. */
data object RefreshEvent

/** The subscription offer was asked for. */
data object SubscribeEvent
