package com.comcast.helio.subscription

/** The size of the decoded video changed. */
data class VideoSizeChangedEvent(
    val width: Int,
    val height: Int,
    val pixelWidthHeightRatio: Float,
) : Event()
