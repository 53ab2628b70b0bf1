/*
 * Joins code and message with a colon and space, so code "W1" and message "late" give "W1: late".
 */
package com.sky.core.player.sdk.sessionController

private class SessionControllerImplNotifyWarningMessage(private val code: String, private val message: String) : () -> String {
    override fun invoke(): String = "$code: $message"
}
