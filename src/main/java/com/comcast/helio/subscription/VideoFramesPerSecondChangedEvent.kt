package com.comcast.helio.subscription

/** The frame rate of the rendered video changed. */
data class VideoFramesPerSecondChangedEvent(val fps: Float) : Event()
