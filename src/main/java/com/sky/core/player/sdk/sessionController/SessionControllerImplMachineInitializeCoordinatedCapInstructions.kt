/*
 * Function object whose invocation calls initializeCoordinatedCapInstructions on the
 * SessionControllerImpl passed in at construction.
 */
package com.sky.core.player.sdk.sessionController

private class SessionControllerImplMachineInitializeCoordinatedCapInstructions(private val receiver: SessionControllerImpl) : () -> Unit {
    override fun invoke() {
        receiver.initializeCoordinatedCapInstructions()
    }
}
