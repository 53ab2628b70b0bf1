/*
 * Returns a fixed message about suppressing onAdBreakStarted during a backwards seek.
 */
package com.sky.core.player.sdk.sessionController

private object SessionControllerImplOnAdStartedSuppressedLog : () -> String {
    override fun invoke(): String = "Suppressing onAdBreakStarted during backwards seek"
}
