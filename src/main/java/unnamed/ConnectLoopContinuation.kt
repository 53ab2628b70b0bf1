/*
 * Wraps one client so run() starts its blocking SSE connect-and-read loop on the calling thread.
 */
package unnamed

class ConnectLoopContinuation(
    private val client: SseClient,
) {
    fun run() {
        SseClient.connect(client)
    }
}
