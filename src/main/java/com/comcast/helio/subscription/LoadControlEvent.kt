package com.comcast.helio.subscription

/** The buffered duration against the load control's bounds. */
data class LoadControlEvent(val bufferedDurationMs: Long, val minBufferMs: Long, val maxBufferMs: Long) : Event()
