package app.network

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call

/**
 * Listens to coroutine cancellation and propagates it to OkHttp to end the request
 */
class CancellationHandler(private val job: CancellableContinuation<*>, private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // Fires on any completion, but cancels the OkHttp call only when the continuation was
        // cancelled.
        if (job.isCancelled) {
            call.cancel()
        }
    }
}
