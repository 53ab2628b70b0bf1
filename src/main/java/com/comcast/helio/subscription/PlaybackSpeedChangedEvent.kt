package com.comcast.helio.subscription

/** The playback speed changed; eventTime says when, on the elapsed-realtime clock. */
data class PlaybackSpeedChangedEvent(val eventTime: HelioEventTime?, val playbackSpeed: Float) : Event()
