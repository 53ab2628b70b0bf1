package com.comcast.helio.subscription

/** Playback entered or left buffering; playbackState is the player's Player.STATE_* value. */
data class BufferingEvent(
    val eventTime: HelioEventTime?,
    val isBuffering: Boolean,
    val playWhenReady: Boolean,
    val playbackState: Int,
) : Event()
