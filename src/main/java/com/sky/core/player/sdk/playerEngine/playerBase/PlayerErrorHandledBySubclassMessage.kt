/*
 * Builds message text from the exception's string form, followed by a note that a subclass handled
 * it.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

private class PlayerErrorHandledBySubclassMessage(private val exception: Exception) : () -> String {
    override fun invoke(): String {
        return "$exception handled by subclass"
    }
}
