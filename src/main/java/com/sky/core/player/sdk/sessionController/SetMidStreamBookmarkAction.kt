/*
 * Callable that asks the session controller to set a mid-stream bookmark.
 */
package com.sky.core.player.sdk.sessionController

internal class SetMidStreamBookmarkAction(
    private val sessionController: SessionControllerImpl,
) : () -> Unit {
    override fun invoke() = sessionController.setMidStreamBookmark()
}
