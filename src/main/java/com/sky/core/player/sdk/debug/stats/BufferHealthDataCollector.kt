package com.sky.core.player.sdk.debug.stats

import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.cvLogger.CvLog

/**
 * Buffer health data collector.
 *
 * Provides an estimate of the current buffer: while the player is playing, rebuffering or loading
 * and more than the sampling interval has passed since the last buffer report, the elapsed time
 * is deducted from the last reported buffer.
 */
class BufferHealthDataCollector(
    internal val samplingInterval: Long,
) : DataCollector<BufferHealthData> {

    private companion object {
        const val TAG = "buffer"
    }

    /**
     * Values from the last onBufferChanged call; all stay 0 until the first report.
     */
    private var lastBufferInMs: Long = 0
    private var lastMinBufferInMs: Long = 0
    private var lastMaxBufferInMs: Long = 0
    // -1 means the memory limiter is not active
    private var lastLimitedBufferInMs: Long = -1L
    /**
     * Wall-clock time of the last buffer report; 0 means no report yet, so collect deducts
     * nothing.
     */
    internal var lastReportedTime: Long = 0
        private set

    private var lastPlayerState: PlayerState = PlayerState.STOPPED

    override suspend fun collect(): BufferHealthData {
        val isPlaying = lastPlayerState == PlayerState.PLAYING || lastPlayerState == PlayerState.REBUFFERING || lastPlayerState == PlayerState.LOADING
        val elapsedTime = System.currentTimeMillis() - lastReportedTime
        // Time is deducted only after a first report, once more than the sampling interval has
        // passed, and while playing, rebuffering or loading. For example, 5000 ms buffered, 3000
        // ms elapsed and a 1000 ms interval give 2000 ms. A negative result is clamped to 0.
        val bufferedHealth = (lastBufferInMs - if (lastReportedTime > 0 && elapsedTime > samplingInterval && isPlaying) {
            elapsedTime
        } else {
            0L
        }).coerceAtLeast(0L)

        CvLog.d(TAG) { "bufferedHealth $bufferedHealth" }

        return BufferHealthData(
            bufferInMs = bufferedHealth,
            minBufferInMs = lastMinBufferInMs,
            maxBufferInMs = lastMaxBufferInMs,
            limitedBufferInMs = lastLimitedBufferInMs,
        )
    }

    override fun tag(): String {
        return TAG
    }

    override fun onBufferChanged(currentBufferInMs: Long, minBufferInMs: Long, maxBufferInMs: Long) {
        lastBufferInMs = currentBufferInMs
        lastMinBufferInMs = minBufferInMs
        lastMaxBufferInMs = maxBufferInMs
        lastReportedTime = System.currentTimeMillis()
    }

    override fun onMemoryLimiterChanged(active: Boolean, availableMemory: Long, maxBufferMs: Long) {
        // maxBufferMs is kept only while the limiter is active; otherwise -1 is stored.
        lastLimitedBufferInMs = if (active) maxBufferMs else -1L
    }

    override fun onPlayerStateChanged(state: PlayerState) {
        lastPlayerState = state
    }
}
