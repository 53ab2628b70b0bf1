package com.comcast.helio.subscription

/** Video frames dropped in the last elapsedMs. */
data class DroppedFramesEvent(val eventTime: HelioEventTime?, val droppedFrames: Int, val elapsedMs: Long) : Event()
