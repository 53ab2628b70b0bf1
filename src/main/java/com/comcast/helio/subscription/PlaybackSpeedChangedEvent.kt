package com.comcast.helio.subscription

/** The playback speed changed; realTimeMs is when, on the elapsed-realtime clock. */
data class PlaybackSpeedChangedEvent(val realTimeMs: Long, val playbackSpeed: Float) : Event()
