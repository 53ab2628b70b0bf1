/*
 * Opens a server-sent-events stream over HttpURLConnection and passes each non-empty line to a
 * PlayerSSEHandler. connect blocks its thread: it builds the URL, connects, then reads lines until
 * the stream ends or the companion running flag is cleared. Errors while running go to the handler
 * and schedule a reconnect on the client's IO scope through RetryDelayContinuation, which calls
 * connect again. running is shared by all clients and must be true before connect, or the read
 * loop is skipped.
 */
package unnamed

import android.util.Log
import com.vl.talrebex.playersdk.sse.PlayerSSEHandler
import com.vl.talrebex.playersdk.utils.VLUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.URL

class SseClient(
    val site: String,
    val sseBaseUrl: String,
    val customUrl: String?,
    val authToken: String?,
    val handler: PlayerSSEHandler,
) {
    /**
     * Assigned once the connection opens; the finally block disconnects whatever is stored here.
     */
    var connection: HttpURLConnection? = null
    /**
     * Incremented per scheduled retry and reset after a successful response, so it counts
     * consecutive failures.
     */
    var retryCount: Int = 0
    /**
     * SupervisorJob keeps one failed retry coroutine from cancelling other coroutines in this
     * scope.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        // Volatile so a change made on another thread is seen by the read loop and the retry
        // checks.
        @JvmField
        @Volatile
        var running: Boolean = false

        @JvmStatic
        fun connect(client: SseClient) {
            val listener = client.handler
            val jwt = client.authToken
            val userId = VLUtils.getUserIdFromJwt(jwt)
            // A non-empty customUrl wins; otherwise sseBaseUrl "base", site "s1" and user id "42"
            // give "base/s1/42?device=ANDROID".
            val baseUrl = client.customUrl
                ?.takeUnless { url -> url.length == 0 }
                ?: "${client.sseBaseUrl}/${client.site}/$userId?device=ANDROID"

            try {
                Log.d("PlayerSSEManager", "SSE URL: $baseUrl")
                val connection = URL(baseUrl).openConnection() as HttpURLConnection
                connection.setRequestProperty("Accept", "text/event-stream")
                connection.setRequestProperty("Content-Type", "application/json; utf-8")
                connection.setRequestProperty("AUTHORIZATION", jwt)
                connection.setRequestMethod("GET")
                connection.setDoInput(true)
                connection.connect()

                client.connection = connection
                // Codes below 400, including redirects, count as success; 400 or above throws into
                // the catch, which schedules a retry.
                val responseCode = connection.getResponseCode()
                val reader: BufferedReader?
                if (responseCode < 400) {
                    Log.d("PlayerSSEManager", "SSE Connected")
                    val conn = client.connection
                    val stream = conn?.let { conn.getInputStream() }
                    reader = stream?.let { BufferedReader(InputStreamReader(it, Charsets.UTF_8), 8192) }
                } else {
                    Log.e("PlayerSSEManager", "SSE HTTP Error Code: $responseCode")
                    throw IOException("SSE HTTP Error Code: $responseCode")
                }

                // Resets once a successful response arrives, so the count covers only
                // failures since the last successful response.
                client.retryCount = 0

                while (running) {
                    // A null line (end of stream) or a null reader ends the loop without an
                    // exception, so no retry is scheduled.
                    val line = reader?.readLine() ?: break
                    // Empty lines, which separate SSE events, are dropped; every other line goes
                    // to the handler raw, field prefix included.
                    if (line.length > 0) {
                        listener.onEvent(line)
                    }
                }
            } catch (e: Exception) {
                // No retry once running is cleared, or when the socket was closed, since both end
                // the stream on purpose.
                if (!running) {
                    Log.d("PlayerSSEManager", "SSE closed intentionally")
                } else if (e is SocketException && e.message == "Socket closed") {
                    Log.d("PlayerSSEManager", "SSE socket closed (expected)")
                } else {
                    Log.e("PlayerSSEManager", "SSE error: ${e.message}", e)
                    listener.onError(e)
                    // Checked again after onError, so a stop during the handler call prevents
                    // scheduling a retry.
                    if (running) {
                        // Retry after a random delay of 7 to 15 seconds
                        val retryRange = 7..15
                        // Bounds are inclusive; a pick of 9 gives a delay of 9000 ms.
                        val seconds = retryRange.random()
                        client.retryCount += 1
                        val task = RetryDelayContinuation(
                            delayMillis = seconds.toLong() * 1000,
                            client = client,
                        )
                        // The retry runs on the client's scope, so this call returns at once and
                        // the finally block still runs.
                        client.scope.launch { task.run() }
                    }
                }
            } finally {
                // Runs on every exit path: stream end, stop, or error.
                client.connection?.disconnect()
            }
        }
    }
}
