/*
 * Returns the current playback position for the given playback type. Each read also reports that
 * position as a bookmark.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.common.ovp.PlaybackType

internal class HeartbeatPositionCallback(
    private val type: PlaybackType,
    private val sessionController: SessionControllerImpl,
) : () -> Int? {
    override fun invoke(): Int? = when (type) {
        // Linear and single live events yield null and never touch the bookmark.
        PlaybackType.Linear, PlaybackType.SingleLiveEvent -> null
        PlaybackType.Download, PlaybackType.Clip, PlaybackType.Preview, PlaybackType.VOD,
        PlaybackType.FullEventReplay -> {
            val position = sessionController.machine.currentState.playbackPosition()
            // Every read records a bookmark, and a null position is forwarded as null.
            sessionController.notifyOnBookmarkSet(position?.toLong())
            position
        }
    }
}
