/*
 * Function object that, when invoked, runs attemptLivePrerollRecovery on the SessionControllerImpl
 * it holds.
 */
package com.sky.core.player.sdk.sessionController

private class SessionControllerImplMachineAttemptLivePrerollRecovery(private val receiver: SessionControllerImpl) : () -> Unit {
    override fun invoke() {
        receiver.attemptLivePrerollRecovery()
    }
}
