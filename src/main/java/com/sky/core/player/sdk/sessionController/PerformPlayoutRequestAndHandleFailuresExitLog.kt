/*
 * Supplies, as a callable, the fixed log text for leaving performPlayoutRequestAndHandleFailures.
 */
package com.sky.core.player.sdk.sessionController

internal object PerformPlayoutRequestAndHandleFailuresExitLog : () -> String {
    override fun invoke(): String = "performPlayoutRequestAndHandleFailures exit"
}
