/*
 * Reads the droppedFrames count from the captured DroppedFramesEvent at invoke time and passes it
 * to the listener's droppedFrames callback.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.subscription.DroppedFramesEvent

internal class DroppedFramesAction(private val event: DroppedFramesEvent) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        listener.droppedFrames(event.droppedFrames)
    }
}
