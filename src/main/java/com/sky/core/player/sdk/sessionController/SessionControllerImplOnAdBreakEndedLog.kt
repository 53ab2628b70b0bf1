/*
 * Returns the fixed text onAdBreakEnded each time it is invoked.
 */
package com.sky.core.player.sdk.sessionController

private object SessionControllerImplOnAdBreakEndedLog : () -> String {
    override fun invoke(): String = "onAdBreakEnded"
}
