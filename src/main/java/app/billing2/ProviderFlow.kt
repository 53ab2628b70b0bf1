/*
 * Sends a FormCallbacks request through the holder's sender and re-emits every value of the
 * returned flow into the given collector.
 */
package app.billing2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ProviderFlow(private val holder: ProviderClientHolder) {

    suspend fun collect(
        collector: FlowCollector<Any>,
    ) {
        collector.emitAll(
            holder.clientProvider.sendRequest(
                FormCallbacks()
            ) as Flow<Any>,
        )
    }
}
