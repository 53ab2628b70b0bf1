/*
 * Builds a prefixed message, so code "A1" and message "slow" give "onAdFailoverReason A1: slow".
 */
package com.sky.core.player.sdk.sessionController

private class SessionControllerImplOnAdFailoverReasonLog(private val code: String, private val message: String) : () -> String {
    override fun invoke(): String = "onAdFailoverReason $code: $message"
}
