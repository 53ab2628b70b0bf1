/*
 * Wraps an upstream flow and, on each collection, picks which collector wraps the downstream one
 * based on mode, passing it a translated mode number. Nothing is shared between collections: every
 * collect call builds a new collector and, for modes 5 and 6, a new counter, so the flow can be
 * collected again or concurrently.
 */
package app.flow

import app.abort.AbortingCollector
import app.flow2.SwitchingCollector
import app.resolve.MappingCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class PreviewFlow(
    val upstream: Flow<Any?>,
    val mode: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0, 1 -> upstream.collect(
                ContentUpdateLambda(
                    collector = collector,
                    mode = mode,
                )
            )
            // Modes 2 and 3 reuse the same collector type as modes 0 and 1, but pass it 21 and 22
            // instead of the outer mode.
            2 -> upstream.collect(
                ContentUpdateLambda(
                    collector = collector,
                    mode = 21,
                )
            )
            3 -> upstream.collect(
                ContentUpdateLambda(
                    collector = collector,
                    mode = 22,
                )
            )
            4 -> upstream.collect(
                MappingCollector(
                    collector = collector,
                    mode = mode,
                )
            )
            5 -> {
                // The counter is new for each collection, so it restarts from zero every time.
                val state = Ref.IntRef()
                upstream.collect(
                    SwitchingCollector(
                        state = state,
                        collector = collector,
                        mode = 16,
                    )
                )
            }
            6 -> {
                // The collector aborts upstream collection with this owner; other aborts are rethrown.
                val owner = Any()
                val state = Ref.IntRef()
                try {
                    upstream.collect(
                        AbortingCollector(
                            state = state,
                            collector = collector,
                            owner = owner,
                            mode = 8,
                        )
                    )
                } catch (e: AbortFlowException) {
                    // Comparing by identity against the owner made in this call means only this
                    // collection's own abort ends quietly; an abort from a nested or outer flow
                    // still propagates.
                    if (e.owner !== owner) {
                        throw e
                    }
                }
            }
            else -> upstream.collect(
                MappingCollector(
                    collector = collector,
                    mode = 8,
                )
            )
        }
    }
}
