/*
 * Waits 100 ms, then sets the state true, which starts the container's fade-in.
 */
package app.livetv.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ShowAfterDelayCoroutine(visibleState: MutableState<Boolean>) {
        delay(100L)
        visibleState.value = true
}
