/*
 * Turns a Boolean flow into dataRefreshTrigger increments. The previously seen value is kept in a
 * BooleanRef that the caller supplies.
 */
package app.compose.screens

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Counts true-to-false changes of the collected flow, 200 ms after each one.
internal class CounterEmitter(
    private val state: Ref.BooleanRef,
    private val viewModel: VodPlayerViewModel,
    val kind: Int,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        updateCounter(value)
    }

    private suspend fun updateCounter(current: Boolean) {
        // For example, true followed by false reaches the delay. False followed by false, or any
        // true value, only records the value.
        if (!state.element || current) {
            state.element = current
            return
        }
        delay(200)
        viewModel.dataRefreshTrigger.value = viewModel.dataRefreshTrigger.value + 1
        state.element = current
    }
}
