/*
 * Asks the player engine item to hide its debug video view.
 */
package com.sky.core.player.sdk.sessionController

internal class HideDebugVideoViewAction(
    private val sessionController: SessionControllerImpl,
) : () -> Unit {
    override fun invoke() = sessionController.playerEngineItem.hideDebugVideoView()
}
