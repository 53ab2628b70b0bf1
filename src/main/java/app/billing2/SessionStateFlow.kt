package app.billing2

import app.flow2.FlowSource
import app.session2.ClientConfigKey
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SessionStateFlow(private val repository: Repository) {

    suspend fun collect(
        collector: FlowCollector<Any?>
    ) {
        // Any failure while setting up the session flow results in a single null emission
        val flow = runCatching {
            // A missing client throws here, so it ends in the same single null emission.
            val client = repository.clientProvider.client
                ?: throw IllegalStateException("BedrockClient not initialized")
            val config = client.configuration.config
            val sessionFlow = config.store.getConfigState(ClientConfigKey.USER_SESSION)
            yo.p_2.m(
                FlowSource(sessionFlow, config, 7)
            )
        }.getOrNull()
        if (flow != null) {
            // Errors raised later, while collecting, are not caught and reach the collector.
            collector.emitAll(flow)
        } else {
            collector.emit(null)
        }
    }
}
