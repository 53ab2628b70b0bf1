/*
 * Waits the given delay, then reconnects only if the shared running flag is still set, so a stop
 * during the wait cancels the retry.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.delay

class RetryDelayContinuation(
    private val delayMillis: Long,
    private val client: SseClient,
) {

    suspend fun run() {
        Log.d("PlayerSSEManager", "Retrying SSE connection in $delayMillis ms (attempt ${client.retryCount})")
        delay(delayMillis)
        if (SseClient.running) {
            SseClient.connect(client)
        }
    }
}
