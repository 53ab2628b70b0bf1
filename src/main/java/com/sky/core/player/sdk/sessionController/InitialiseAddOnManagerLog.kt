/*
 * Log text showing the initialiseAddOnManager flag; requestWithoutCacheStep logs it only when the
 * flag is true.
 */
package com.sky.core.player.sdk.sessionController

internal class InitialiseAddOnManagerLog(private val initialiseAddOnManager: Boolean) : () -> String {
    override fun invoke(): String = "initialise AddOnManager $initialiseAddOnManager"
}
