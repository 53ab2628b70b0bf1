package com.comcast.helio.subscription

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * When an event happened: realtimeMs on the device's elapsed-realtime clock, the playback position
 * in the current window and, for live streams, the window's wall-clock start (C.TIME_UNSET if none).
 */
data class HelioEventTime(
    val realtimeMs: Long,
    val currentPlaybackPositionMs: Long,
    val windowStartTimeMs: Long,
) {
    /** The stream time of the event: the window's start plus the position in it. */
    fun toPresentationTimeInMillis(): Duration =
        (if (windowStartTimeMs == TIME_UNSET) currentPlaybackPositionMs else windowStartTimeMs + currentPlaybackPositionMs).milliseconds

    companion object {
        const val TIME_UNSET = Long.MIN_VALUE + 1
    }
}
