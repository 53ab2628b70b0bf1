package com.comcast.helio.player.model

/** The range of positions, in milliseconds of the current window, the player can seek to. */
data class SeekableTimeRange(val start: Long, val end: Long)
