package com.sky.core.player.sdk.debug.stats

/** The playhead, in ms, when the sample was taken; null before playback has a position. */
data class PlaybackData(val playheadMs: Long?) : Data()
