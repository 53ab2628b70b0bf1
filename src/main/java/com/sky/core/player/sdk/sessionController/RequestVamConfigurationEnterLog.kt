/*
 * Supplies, as a callable, the fixed log text for entering requestVAMConfiguration.
 */
package com.sky.core.player.sdk.sessionController

internal object RequestVamConfigurationEnterLog : () -> String {
    override fun invoke(): String = "requestVAMConfiguration enter"
}
