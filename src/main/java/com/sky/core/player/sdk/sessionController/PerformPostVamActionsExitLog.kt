/*
 * Supplies, as a callable, the fixed log text for leaving performPostVAMActions.
 */
package com.sky.core.player.sdk.sessionController

internal object PerformPostVamActionsExitLog : () -> String {
    override fun invoke(): String = "performPostVAMActions exit"
}
