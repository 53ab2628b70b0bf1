/*
 * Emits Unit just after each wall-clock multiple of period, and loops until its coroutine is
 * cancelled.
 */
package app.ticker

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class TickerEmitter(private val period: Long) {
    @OptIn(ExperimentalTime::class)
    suspend fun emitTo(collector: FlowCollector<Unit>) {
        while (true) {
            val now = Clock.System.now()
            val millis = now.toEpochMilliseconds()
            // For example, with period 1000 and millis 12,345, the delay is 1000 - 345 + 50 = 705
            // ms, so it wakes at 13,050, 50 ms past the boundary.
            delay(period - millis % period + 50)
            collector.emit(Unit)
        }
    }
}
