/*
 * Emits a single Unit into the given collector and then returns.
 */
package app.compose.screens

import kotlinx.coroutines.flow.FlowCollector

private suspend fun emitUnitCoroutine(flowCollector: FlowCollector<Unit>) {
    flowCollector.emit(Unit)
}
