/*
 * Holds a mutable playlist id and position and compares instances by value, so two objects are
 * equal when both fields match.
 */
package com.sky.core.player.addon.common.session

class PlaylistData {
    var playlistIdentifier: String = ""
    var positionInPlaylist: Int = 0

    /**
     * Keeps the field defaults: an empty identifier and position 0.
     */
    constructor()

    constructor(playlistIdentifier: String, positionInPlaylist: Int) {
        this.playlistIdentifier = playlistIdentifier
        this.positionInPlaylist = positionInPlaylist
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PlaylistData) return false

        return playlistIdentifier == other.playlistIdentifier &&
                positionInPlaylist == other.positionInPlaylist
    }

    override fun hashCode(): Int {
        // For example, id "a" (hash 97) at position 2 gives 31*97+2 = 3009. Both fields are var,
        // so changing one after storing the object in a hash set changes its hash.
        return 31 * playlistIdentifier.hashCode() + positionInPlaylist.hashCode()
    }

    override fun toString(): String {
        return "PlaylistData(playlistIdentifier=$playlistIdentifier, " +
                "positionInPlaylist=$positionInPlaylist)"
    }
}
