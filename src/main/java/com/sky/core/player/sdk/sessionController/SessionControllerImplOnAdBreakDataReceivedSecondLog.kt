/*
 * Returns the fixed text onAdBreakDataReceived each time it is invoked.
 */
package com.sky.core.player.sdk.sessionController

private object SessionControllerImplOnAdBreakDataReceivedSecondLog : () -> String {
    override fun invoke(): String = "onAdBreakDataReceived"
}
