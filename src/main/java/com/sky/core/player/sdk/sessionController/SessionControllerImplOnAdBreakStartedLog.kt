/*
 * Returns the fixed text onAdBreakStarted each time it is invoked.
 */
package com.sky.core.player.sdk.sessionController

private object SessionControllerImplOnAdBreakStartedLog : () -> String {
    override fun invoke(): String = "onAdBreakStarted"
}
