/*
 * Sends supported GraphQL operation types to the network fetcher and moves the resulting flow onto
 * a chosen dispatcher.
 */
package app.network.interceptor

import app.preferences.FormCallbacks
import graphql.FlipCardUpdate
import graphql.GraphQlRequest
import graphql.ShowMoreSemantics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import streaming.StreamingTransport
import transport.BorderedBoxContent

/**
 * Runs [ShowMoreSemantics] and [FlipCardUpdate] requests through [networkFetcher] on [dispatcher];
 * any other operation type fails.
 */
class DispatchingInterceptor(
    @JvmField val networkFetcher: BorderedBoxContent,
    streamingTransport: StreamingTransport?,
    @JvmField val dispatcher: CoroutineDispatcher,
) : NetworkInterceptor {
    override fun intercept(request: GraphQlRequest, chain: FormCallbacks): Flow<*> {
        // An unsupported operation throws IllegalStateException here, while intercept is running,
        // rather than when the flow is collected. flowOn moves only the fetcher's upstream work
        // onto dispatcher, and the collector keeps its own context.
        return when (request.operation) {
            is ShowMoreSemantics -> networkFetcher.execute(request)
            is FlipCardUpdate -> networkFetcher.execute(request)
            else -> error("")
        }.flowOn(dispatcher)
    }
}
