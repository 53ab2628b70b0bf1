/*
 * Forms the body of the flow that RetryInterceptor builds. It re-emits the upstream responses, so
 * each retry collects the upstream again.
 */
package app.network.retry

import app.network.model.Request
import app.network.model.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Передаёт в сборщик ответы исходного потока
 */
internal class CacheFetchSuspend(
    private val enabled: Boolean,
    private val interceptor: RetryInterceptor,
    private val request: Request,
    private val upstream: Flow<Response>
) : suspend (FlowCollector<Response>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Response>) {
        // Upstream errors pass through to the retryWhen further down.
        collector.emitAll(upstream)
    }
}
