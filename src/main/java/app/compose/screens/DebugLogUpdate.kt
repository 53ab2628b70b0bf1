package app.compose.screens

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/** The VOD player's position report: each new position of the player goes to the screen's handler. */
class DebugLogUpdate(
    private val onSeek: (Long) -> Unit,
    private val position: State<Long>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = onSeek(position.value)
}
