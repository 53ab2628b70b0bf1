/*
 * Gives the current state a copy of the OVP error whose code the controller has reformatted, while
 * the original exception keeps its code.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.exception.OvpException

class OvpErrorReporter(private val error: OvpException, private val controller: SessionControllerImpl) : () -> Unit {
    override fun invoke() = with(controller) {
        val formattedErrorCode = getFormattedErrorCode(error.errorCode)
        val formattedError = error.copy(errorCode = formattedErrorCode)
        machine.currentState.playerErrored(formattedError)
    }
}
