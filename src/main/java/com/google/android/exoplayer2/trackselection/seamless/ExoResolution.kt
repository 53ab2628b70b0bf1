package com.google.android.exoplayer2.trackselection.seamless

/** A video resolution in pixels. */
data class ExoResolution(val width: Int, val height: Int)
