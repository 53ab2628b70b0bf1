/*
 * Delivers the captured PlayerState to the listener's playbackStateChanged callback, so each
 * invocation reports the same state value.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.sdk.common.PlayerState

internal class PlayerStateChangedAction(private val newState: PlayerState) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        listener.playbackStateChanged(newState)
    }
}
