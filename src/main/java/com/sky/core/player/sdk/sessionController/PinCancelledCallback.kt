/*
 * Forwards PIN cancellation to the session controller when invoked.
 */
package com.sky.core.player.sdk.sessionController

internal class PinCancelledCallback(
    private val sessionController: SessionControllerImpl,
) : () -> Unit {
    override fun invoke() = sessionController.onPinCancelled()
}
