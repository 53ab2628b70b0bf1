/*
 * Reads fps from the captured VideoFramesPerSecondChangedEvent when invoked and reports it through
 * the listener's playbackFrameRateChanged callback, with no other work.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.subscription.VideoFramesPerSecondChangedEvent

internal class FrameRateChangedAction(private val event: VideoFramesPerSecondChangedEvent) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        listener.playbackFrameRateChanged(event.fps)
    }
}
