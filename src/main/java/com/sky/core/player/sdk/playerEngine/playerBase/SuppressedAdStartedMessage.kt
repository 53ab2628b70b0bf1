/*
 * Singleton that supplies message text noting that onAdStarted is suppressed during a backwards
 * seek.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

private object SuppressedAdStartedMessage : () -> String {
    override fun invoke(): String = "Suppressing onAdStarted during backwards seek"
}
