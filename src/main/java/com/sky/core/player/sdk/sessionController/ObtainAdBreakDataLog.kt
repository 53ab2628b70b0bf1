/*
 * Supplies, as a callable, the fixed debug log text for obtainAdBreakData.
 */
package com.sky.core.player.sdk.sessionController

internal object ObtainAdBreakDataLog : () -> String {
    override fun invoke(): String = "obtainAdBreakData"
}
