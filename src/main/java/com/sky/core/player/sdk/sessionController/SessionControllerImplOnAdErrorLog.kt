/*
 * Returns the fixed text onAdError each time it is invoked.
 */
package com.sky.core.player.sdk.sessionController

private object SessionControllerImplOnAdErrorLog : () -> String {
    override fun invoke(): String = "onAdError"
}
