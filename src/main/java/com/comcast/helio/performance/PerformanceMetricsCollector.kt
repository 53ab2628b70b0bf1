package com.comcast.helio.performance

import android.os.SystemClock

/** Keeps when the engine was built and when playback first became ready. */
class PerformanceMetricsCollector {
    val createdAtMs: Long = SystemClock.elapsedRealtime()
    var firstReadyAtMs: Long? = null
        private set

    fun onReady() {
        if (firstReadyAtMs == null) firstReadyAtMs = SystemClock.elapsedRealtime()
    }

    /** Time from build to first ready, or null before that. */
    val timeToFirstReadyMs: Long? get() = firstReadyAtMs?.let { it - createdAtMs }
}
