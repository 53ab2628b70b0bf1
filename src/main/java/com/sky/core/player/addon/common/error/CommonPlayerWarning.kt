/*
 * Player warning that wraps a message and an optional cause in an Exception.
 */
package com.sky.core.player.addon.common.error

data class CommonPlayerWarning(
    override val message: String,
    override val cause: Throwable? = null
) : Exception("WARN: Message: $message", cause)
