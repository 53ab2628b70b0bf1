package com.vl.talrebex.playersdk.events

/**
 * Told when the player asks to enter or leave full screen.
 */
interface VLPlayerFullScreenListener {
    fun enterFullScreen(message: String?)

    fun exitFullScreen(message: String?)
}
