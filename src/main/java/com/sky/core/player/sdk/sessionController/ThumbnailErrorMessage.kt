/*
 * Uses the exception's message, or names the exception itself when the message is null.
 */
package com.sky.core.player.sdk.sessionController

internal class ThumbnailErrorMessage(
    private val exception: Exception,
) : () -> String {
    override fun invoke(): String = exception.message ?: "Interrupted by $exception"
}
