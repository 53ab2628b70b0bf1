/*
 * Tells retryWhen whether to restart the flow, and waits before it does. The counter is shared
 * with ErrorCheckSuspend, which resets it after an accepted response.
 */
package app.network.retry

import app.network.model.Response
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Обработчик exponential backoff для retry
 */
internal class BackoffRetrySuspend(
    private val attempts: Ref.IntRef,
    private val interceptor: RetryInterceptor
) : suspend (FlowCollector<Response>, Throwable, Long) -> Boolean {

    override suspend operator fun invoke(collector: FlowCollector<Response>, error: Throwable, attempt: Long): Boolean {
        if (error is RetryRequiredException) {
            // Увеличиваем счетчик попыток
            attempts.element++

            // Exponential backoff: delay = 2^attempts секунд
            val exp = 2.0.pow(attempts.element.toDouble())
            val delayDuration = exp.seconds
            delay(delayDuration)
        }
        // Any other error ends the flow.
        return error is RetryRequiredException
    }
}
