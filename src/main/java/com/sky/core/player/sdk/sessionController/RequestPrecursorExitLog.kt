/*
 * Supplies, as a callable, the fixed log text for leaving requestPrecursorResponse.
 */
package com.sky.core.player.sdk.sessionController

internal object RequestPrecursorExitLog : () -> String {
    override fun invoke(): String = "requestPrecursorResponse exit"
}
