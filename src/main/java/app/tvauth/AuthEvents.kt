package app.tvauth

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** TV-provider sign-in outcomes, app-wide: the app shell sends them when the provider's page authorizes, screens collect [events]. */
object AuthEvents {
    private val flow = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    val events: SharedFlow<Any> = flow.asSharedFlow()

    suspend fun send(event: Any) = flow.emit(event)
}

/** The TV provider's page authorized the user. */
data object SignedIn
