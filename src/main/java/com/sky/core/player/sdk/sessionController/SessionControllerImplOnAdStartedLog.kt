/*
 * Returns the fixed text onAdStarted each time it is invoked.
 */
package com.sky.core.player.sdk.sessionController

private object SessionControllerImplOnAdStartedLog : () -> String {
    override fun invoke(): String = "onAdStarted"
}
