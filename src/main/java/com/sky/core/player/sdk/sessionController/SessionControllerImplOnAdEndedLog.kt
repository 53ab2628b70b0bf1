/*
 * Returns the fixed text onAdEnded each time it is invoked.
 */
package com.sky.core.player.sdk.sessionController

private object SessionControllerImplOnAdEndedLog : () -> String {
    override fun invoke(): String = "onAdEnded"
}
