/*
 * Builds, when invoked, text for a cancelled buffering timer; a null reason or a reason without a
 * message prints as "null".
 */
package com.sky.core.player.sdk.sessionController

class BufferingTimerCancelMessage(
    private val timerId: String,
    private val bufferingDurationMs: Long,
    private val reason: Throwable?
) : () -> String {
    override fun invoke() =
        "BufferingTimer with id $timerId cancelled after $bufferingDurationMs" + "ms (reason: ${reason?.message})"
}
