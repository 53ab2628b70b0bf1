package com.vl.talrebex.playersdk.sse

/**
 * Receives each line of the SSE stream and the stream's errors.
 */
interface PlayerSSEEventListener {
    fun onEvent(event: String)

    fun onError(exception: Exception)
}
