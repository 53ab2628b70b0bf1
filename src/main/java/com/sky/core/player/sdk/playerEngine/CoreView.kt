package com.sky.core.player.sdk.playerEngine

import com.sky.core.player.sdk.ui.VideoSizeMode

/** A view that shows the player's video and can be told how to fit it. */
interface CoreView {
    fun setVideoSizeMode(videoSizeMode: VideoSizeMode)
}
