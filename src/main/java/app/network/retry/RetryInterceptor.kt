/*
 * Adds error checking and backoff retries around the rest of the chain when a request enables
 * caching or retrying.
 */
package app.network.retry

import app.network.chain.InterceptorChain
import app.network.model.Request
import app.network.model.Response
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

/**
 * Интерсептор для retry логики на уровне Flow
 */
class RetryInterceptor : Interceptor {
    override fun intercept(request: Request, chain: InterceptorChain): Flow<Response> {
        // A null flag counts as off.
        val cacheEnabled = request.cacheEnabled == true
        val retryEnabled = request.retryEnabled == true

        if (!cacheEnabled && !retryEnabled) {
            return chain.proceed(request)
        }

        // There is one counter per call; the backoff raises it and the error check resets it.
        val attempts = Ref.IntRef()
        var upstream = chain.proceed(request)
        upstream = flow(CacheFetchSuspend(cacheEnabled, this, request, upstream))
            .onEach(ErrorCheckSuspend(retryEnabled, attempts))

        // With retry off the check never throws, so every error passes on.
        return upstream.retryWhen(BackoffRetrySuspend(attempts, this))
    }

    internal companion object {
        internal const val INITIAL_RETRY_COUNT = 0
    }
}
