/*
 * Turns a precursor error response into a log line.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse

internal class PrecursorErrorMessage(
    private val precursorSessionResponse: PrecursorSessionResponse,
) : () -> String {
    override fun invoke(): String {
        // The cast is unchecked, so a response that is not Error throws ClassCastException.
        // Callers must pass only Error responses.
        val error = (precursorSessionResponse as PrecursorSessionResponse.Error).error
        return "PrecursorSessionResponse.Error $error"
    }
}
