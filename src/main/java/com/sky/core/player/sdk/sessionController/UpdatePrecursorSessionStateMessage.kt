/*
 * Lazily builds a log text showing the new, possibly null, precursor session state.
 */
package com.sky.core.player.sdk.sessionController

internal class UpdatePrecursorSessionStateMessage(
    private val newState: PrecursorSessionState?,
) : () -> String {
    override fun invoke(): String = "updatePrecursorSessionState $newState"
}
