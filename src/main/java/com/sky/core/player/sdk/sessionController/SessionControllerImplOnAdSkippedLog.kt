/*
 * Returns the fixed text onAdSkipped each time it is invoked.
 */
package com.sky.core.player.sdk.sessionController

private object SessionControllerImplOnAdSkippedLog : () -> String {
    override fun invoke(): String = "onAdSkipped"
}
