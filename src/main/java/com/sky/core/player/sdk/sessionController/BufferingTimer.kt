package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Measures one buffering period at a time: when buffering lasts [timeoutMs], the listener is told
 * of the timeout; a stop before then cancels it. Each period gets its own id for the logs.
 */
class BufferingTimer(
    private val timeoutMs: Long,
    private val scope: CoroutineScope,
    private val clock: Clock,
) {
    interface Listener {
        fun onBufferingTimeout(timeoutMs: Long, timerId: String)
        fun onBufferingTimerCancel(reason: Throwable?, bufferingDurationMs: Long, timerId: String)
        fun onBufferingTimerStarted(timeoutMs: Long, timerId: String)
    }

    private var job: Job? = null
    private var listener: Listener? = null
    private var timerId: String = ""
    private var startedAtMs = 0L

    /** Starts timing, unless a period is being timed already. */
    @Synchronized
    fun start(listener: Listener) {
        if (job?.isActive == true) return
        this.listener = listener
        timerId = UUID.randomUUID().toString()
        startedAtMs = clock.currentTimeMillis()
        val id = timerId
        listener.onBufferingTimerStarted(timeoutMs, id)
        job = scope.launch {
            delay(timeoutMs)
            listener.onBufferingTimeout(timeoutMs, id)
        }
    }

    /** Ends the period being timed, if any, without a timeout. */
    @Synchronized
    fun stop() {
        val running = job?.takeIf { it.isActive } ?: return
        running.cancel()
        job = null
        listener?.onBufferingTimerCancel(
            CancellationException("Buffering ended"),
            clock.currentTimeMillis() - startedAtMs,
            timerId
        )
    }
}
