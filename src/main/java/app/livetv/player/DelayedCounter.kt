/*
 * Waits 50 milliseconds on each tick, then adds one to the shared integer state.
 */
package app.livetv.player

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class DelayedCounter(private val counter: MutableIntState) {
    suspend fun tick() {
        delay(50L)
        counter.intValue = counter.intValue + 1
    }
}
