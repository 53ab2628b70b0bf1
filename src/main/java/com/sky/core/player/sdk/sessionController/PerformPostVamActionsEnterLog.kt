/*
 * Supplies, as a callable, the fixed log text for entering performPostVAMActions.
 */
package com.sky.core.player.sdk.sessionController

internal object PerformPostVamActionsEnterLog : () -> String {
    override fun invoke(): String = "performPostVAMActions enter"
}
