/*
 * Turns a precursor error response into a log line prefixed with playbackError, built only when
 * invoked.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse

internal class ErrorResponsePlaybackErrorMessage(
    private val response: PrecursorSessionResponse.Error,
) : () -> String {
    override fun invoke(): String = "playbackError ${response.error}"
}
