/*
 * Supplies, as a callable, the fixed log text for leaving requestVAMConfiguration.
 */
package com.sky.core.player.sdk.sessionController

internal object RequestVamConfigurationExitLog : () -> String {
    override fun invoke(): String = "requestVAMConfiguration exit"
}
