/*
 * Wraps a fixed message as a supplier that returns it unchanged.
 */
package com.sky.core.player.sdk.downloads

internal class ErrorMessageProvider(private val message: String) : () -> String {
    override fun invoke() =
            message
}
