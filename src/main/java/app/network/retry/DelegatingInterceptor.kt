/*
 * Sends each request straight to the delegate executor without calling the chain, so interceptors
 * after this one do not run.
 */
package app.network.retry

import app.network.chain.InterceptorChain
import app.network.model.Request
import app.network.model.Response
import app.network.transport.RequestExecutor
import kotlinx.coroutines.flow.Flow

/**
 * Интерсептор, передающий запрос исполнителю delegate.
 */
internal class DelegatingInterceptor(
    private val delegate: RequestExecutor,
    @Suppress("UNUSED_PARAMETER") classMarker: RequestExecutor
) : Interceptor {
    override fun intercept(request: Request, chain: InterceptorChain): Flow<Response> {
        return delegate.execute(request)
    }
}
