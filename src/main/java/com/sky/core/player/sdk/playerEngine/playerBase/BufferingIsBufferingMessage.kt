/*
 * Lazily builds message text showing the captured BufferingEvent's isBuffering value; the string
 * is formed only when invoked.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.subscription.BufferingEvent

private class BufferingIsBufferingMessage(private val event: BufferingEvent) : () -> String {
    override fun invoke(): String {
        return "BufferingEvent: isBuffering -> ${event.isBuffering}"
    }
}
