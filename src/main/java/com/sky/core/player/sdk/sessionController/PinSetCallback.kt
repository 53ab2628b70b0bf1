/*
 * Passes the entered PIN and its override-only flag unchanged to the session controller's
 * onPinSet.
 */
package com.sky.core.player.sdk.sessionController

internal class PinSetCallback(
    private val sessionController: SessionControllerImpl,
) : (String, Boolean) -> Unit {
    override fun invoke(
        pin: String,
        overrideOnly: Boolean,
    ) = sessionController.onPinSet(pin, overrideOnly)
}
