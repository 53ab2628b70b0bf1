/*
 * Runnable that hands a ListenableFuture's outcome to a suspended coroutine. A cancelled future
 * cancels the continuation. Otherwise the value is read uninterruptibly and resumed as success,
 * and an ExecutionException resumes the continuation with its cause as a failure.
 */
package concurrent.future

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellableContinuation
import work.FutureResults

// Resumes the continuation with the outcome of the completed future; kind picks the value reader.
class FutureResumer(
    private val future: ListenableFuture<*>,
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // Kind 0 reads the value through FutureValues and every other kind reads it through
        // FutureResults; apart from that, both branches behave the same.
        when (kind) {
            0 -> {
                // Cancellation is checked first so that a cancelled future cancels the coroutine
                // instead of going through the value read.
                if (future.isCancelled) {
                    continuation.cancel(null)
                } else {
                    try {
                        continuation.resumeWith(Result.success(FutureValues.getUninterruptibly(future)))
                    } catch (e: ExecutionException) {
                        // Unwrapping the cause means the awaiting coroutine sees the future's own
                        // exception, not the ExecutionException wrapper.
                        continuation.resumeWith(Result.failure(e.cause!!))
                    }
                }
            }
            else -> {
                if (future.isCancelled) {
                    continuation.cancel(null)
                } else {
                    try {
                        continuation.resumeWith(Result.success(FutureResults.getUninterruptibly(future)))
                    } catch (e: ExecutionException) {
                        continuation.resumeWith(Result.failure(e.cause!!))
                    }
                }
            }
        }
    }
}
