package com.vl.talrebex.playersdk.events

/**
 * Told when videos are added to or removed from a player's playlist.
 */
interface VLPlayerPlayListEventListener {
    fun onVideosAdd(playerTag: String?, videoIds: List<String>)

    fun onVideoRemove(playerTag: String?, videoIds: List<String>)

    fun onVideosRemove(playerTag: String?, videoIds: List<String>)
}
