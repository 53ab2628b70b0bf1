/*
 * Forwards a PIN override event to the session controller when invoked.
 */
package com.sky.core.player.sdk.sessionController

internal class OverridePinCallback(
    private val sessionController: SessionControllerImpl,
) : () -> Unit {
    override fun invoke() = sessionController.onOverridePin()
}
