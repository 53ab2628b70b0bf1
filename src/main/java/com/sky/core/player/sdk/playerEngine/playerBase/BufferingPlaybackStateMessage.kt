/*
 * Produces message text reporting the captured BufferingEvent's playbackState value, read at the
 * moment the function is invoked.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.subscription.BufferingEvent

private class BufferingPlaybackStateMessage(private val event: BufferingEvent) : () -> String {
    override fun invoke(): String {
        return "BufferingEvent: playbackState -> ${event.playbackState}"
    }
}
