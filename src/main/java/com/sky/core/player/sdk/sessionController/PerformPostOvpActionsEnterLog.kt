/*
 * Supplies, as a callable, the fixed log text for entering performPostOvpActions.
 */
package com.sky.core.player.sdk.sessionController

internal object PerformPostOvpActionsEnterLog : () -> String {
    override fun invoke(): String = "performPostOvpActions enter"
}
