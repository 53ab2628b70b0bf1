/*
 * Builds, when invoked, text announcing a started buffering timer and its timeout in milliseconds.
 */
package com.sky.core.player.sdk.sessionController

class BufferingTimerStartedMessage(private val timerId: String, private val timeoutMs: Long) :
    () -> String {
    override fun invoke() =
        "BufferingTimer started with id $timerId and timeout $timeoutMs" + "ms"
}
