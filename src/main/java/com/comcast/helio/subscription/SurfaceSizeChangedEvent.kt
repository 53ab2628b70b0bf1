package com.comcast.helio.subscription

/** The video surface was resized. */
data class SurfaceSizeChangedEvent(val width: Int, val height: Int) : Event()
