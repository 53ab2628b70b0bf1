/*
 * Singleton that returns fixed message text stating a player error was detected.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

private object PlayerErrorDetectedMessage : () -> String {
    override fun invoke(): String {
        return "Player error detected"
    }
}
