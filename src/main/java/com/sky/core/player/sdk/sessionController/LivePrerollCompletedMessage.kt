/*
 * Supplies a fixed text naming the live preroll completed callback.
 */
package com.sky.core.player.sdk.sessionController

object LivePrerollCompletedMessage : () -> String {
    override fun invoke() = "onLivePrerollCompleted"
}
