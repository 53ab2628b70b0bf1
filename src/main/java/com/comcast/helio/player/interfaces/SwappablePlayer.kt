package com.comcast.helio.player.interfaces

import android.view.View
import com.google.android.exoplayer2.ui.SubtitleView

/** A player that can hand its video view and subtitle view over to another player. */
interface SwappablePlayer {
    var videoView: View?
    var volume: Float
    var playWhenReady: Boolean
    val playbackState: Int
    val subtitleView: SubtitleView?

    fun clearVideoSurface()
    fun addSubtitleView(subtitleView: SubtitleView?)
    fun removeSubtitleView(subtitleView: SubtitleView?)
    fun onSendToBackground()
    fun onBringToForeground()
}
