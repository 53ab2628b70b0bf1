/*
 * Waits up to CAST_PENDING_TIMEOUT_MS, checking every CAST_POLL_INTERVAL_MS, for CastManager's
 * pending request to clear or a session to connect. If neither happens, it drops the pending
 * request and logs a warning. With 30_000 and 500, the loop checks at most 60 times, so a
 * connection is noticed within about 500 ms.
 */
package app.cast

import logging.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext

internal class PendingTimeoutWatchdog(
    private val manager: CastManager,
) {
    suspend fun run() {
        try {
            var waited = 0L

            while (waited < CastManager.CAST_PENDING_TIMEOUT_MS) {
                delay(CastManager.CAST_POLL_INTERVAL_MS)
                waited += CastManager.CAST_POLL_INTERVAL_MS

                if (
                    manager.pendingRequest == null ||
                    manager.connectedState.value
                ) {
                    break
                }
            }

            // Both a break and a full wait end here; only the timeout case still has a request and
            // no connection.
            if (manager.pendingRequest != null && !manager.connectedState.value) {
                val uri = manager.pendingRequest?.uri
                manager.pendingRequest = null
                AppLogger.warn("Pending cast request timed out for uri=$uri")
            }
        } catch (ce: CancellationException) {
            AppLogger.debug("Pending timeout watchdog cancelled")
        } catch (e: Throwable) {
            AppLogger.error(e, "Pending timeout watchdog error")
        } finally {
            // Clears the manager's job reference on every exit path, including cancellation and
            // errors, while it still refers to this watchdog's job.
            if (manager.timeoutJob === coroutineContext[Job]) {
                manager.timeoutJob = null
            }
        }
    }
}
