package com.vl.talrebex.playersdk.events

/**
 * Player UI events: the title shown, the picture-in-picture button and the periodic position of
 * the visible player.
 */
interface VLPlayerCustomEventListener {
    fun onTitleTextSet(title: String?)

    fun onPIPButtonClicked()

    fun onPlayerViewVisible(duration: Long, position: Long, playerTag: String?)
}
