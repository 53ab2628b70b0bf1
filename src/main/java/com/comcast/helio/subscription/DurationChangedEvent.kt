package com.comcast.helio.subscription

/** The duration of the current window changed. */
data class DurationChangedEvent(val durationMs: Long) : Event()
