/*
 * Passes a playout OVP error unchanged to the state machine's current state as a player error.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.exception.OvpException

class PlayoutErrorHandler(private val controller: SessionControllerImpl) : (OvpException) -> Unit {
    override fun invoke(it: OvpException) = with(controller) {
        machine.currentState.playerErrored(it)
    }
}
