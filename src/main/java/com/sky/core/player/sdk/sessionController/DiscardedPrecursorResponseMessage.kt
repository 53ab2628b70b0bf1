/*
 * Builds, on demand, the log text for a precursor session response that is dropped because it
 * arrived after the session stopped.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse

internal class DiscardedPrecursorResponseMessage(
    private val precursorSessionResponse: PrecursorSessionResponse,
) : () -> String {
    override fun invoke(): String =
        "discarding precursor response as it was received after session was stopped: $precursorSessionResponse"
}
