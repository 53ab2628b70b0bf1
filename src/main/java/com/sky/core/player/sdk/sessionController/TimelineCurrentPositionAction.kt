/*
 * Exposes the session controller's current timeline position as a callable that returns Int.
 */
package com.sky.core.player.sdk.sessionController

internal class TimelineCurrentPositionAction(
    private val sessionController: SessionControllerImpl,
) : () -> Int {
    override fun invoke(): Int = sessionController.timelineCurrentPosition()
}
