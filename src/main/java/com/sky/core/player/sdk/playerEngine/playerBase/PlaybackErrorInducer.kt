package com.sky.core.player.sdk.playerEngine.playerBase

/** Engine items that can put an error through their own player error handling. */
interface PlaybackErrorInducer {
    fun inducePlaybackError(error: Exception)
}
