/*
 * Builds, only when invoked, text reporting that a buffering timer reached its timeout in
 * milliseconds.
 */
package com.sky.core.player.sdk.sessionController

class BufferingTimeoutMessage(private val timerId: String, private val timeoutMs: Long) :
    () -> String {
    override fun invoke() =
        "BufferingTimer with id $timerId fired onBufferingTimeout after $timeoutMs" + "ms"
}
