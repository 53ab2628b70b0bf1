/*
 * Formats a failed date-based seek together with its error message. Either value may print as
 * null.
 */
package com.sky.core.player.sdk.sessionController

import java.util.Date

internal class SeekFailureMessage(
    private val date: Date?,
    private val message: String?,
) : () -> String {
    override fun invoke(): String = "seekTo($date) failed: $message"
}
