/*
 * Supplies a fixed text naming the event boundary error callback.
 */
package com.sky.core.player.sdk.sessionController

object EventBoundaryErrorMessage : () -> String {
    override fun invoke() = "onEventBoundaryError"
}
