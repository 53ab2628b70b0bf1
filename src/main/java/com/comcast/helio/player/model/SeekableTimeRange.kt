package com.comcast.helio.player.model

/**
 * The range of positions, in milliseconds of the current window, the player can seek to;
 * [streamStartTimeMs] is the wall-clock time of the window's start, when the stream has one.
 */
data class SeekableTimeRange(val start: Long, val end: Long, val streamStartTimeMs: Long? = null) {
    fun duration(): Long = end - start
}
