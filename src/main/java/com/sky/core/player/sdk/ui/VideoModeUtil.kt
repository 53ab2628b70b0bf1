package com.sky.core.player.sdk.ui

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/** Maps a [VideoSizeMode] (by ordinal) to the resize mode of the video's AspectRatioFrameLayout. */
internal object VideoModeUtil {
    fun getResizeModeByVideoMode(videoSizeMode: Int): Int = when (videoSizeMode) {
        VideoSizeMode.FIT_HEIGHT.ordinal -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        else -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
    }
}
