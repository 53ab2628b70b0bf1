/*
 * Function object whose invocation calls bufferingAfterRetry on the held SessionControllerImpl
 * receiver.
 */
package com.sky.core.player.sdk.sessionController

private class SessionControllerImplMachineBufferingAfterRetry(private val receiver: SessionControllerImpl) : () -> Unit {
    override fun invoke() {
        receiver.bufferingAfterRetry()
    }
}
