/*
 * Waits delayMillis, then emits Unit forever until cancelled, with delayMillis between emissions.
 * A slow collector stretches each interval, because the next delay starts only after emit returns.
 */
package app.ticker

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DelayedEmitter(private val delayMillis: Long) {
    suspend fun emitTo(collector: FlowCollector<Unit>) {
        delay(delayMillis)
        while (true) {
            collector.emit(Unit)
            delay(delayMillis)
        }
    }
}
