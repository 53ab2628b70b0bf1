/*
 * Runs a suspending block and emits its result to this collector.
 */
package app.events2

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.collectBlock(block: suspend () -> Any?): Unit = emit(block())
