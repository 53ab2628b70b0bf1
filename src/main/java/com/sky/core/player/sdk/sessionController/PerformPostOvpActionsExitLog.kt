/*
 * Supplies, as a callable, the fixed log text for leaving performPostOvpActions.
 */
package com.sky.core.player.sdk.sessionController

internal object PerformPostOvpActionsExitLog : () -> String {
    override fun invoke(): String = "performPostOvpActions exit"
}
