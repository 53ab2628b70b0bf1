/*
 * Holds the active swappable player and exposes its playback state, volume and playWhenReady.
 * Every property goes through getActivePlayer, so a subclass that overrides the getter and setter
 * redirects all of them. Subclasses define how swapPlayer moves playback to another player.
 */
package com.comcast.helio.player.state

import com.comcast.helio.player.interfaces.SwappablePlayer

internal abstract class SwapPlayerController(private var activePlayer: SwappablePlayer) {

    protected open fun getActivePlayer(): SwappablePlayer {
        return activePlayer
    }

    protected open fun setActivePlayer(activePlayer: SwappablePlayer) {
        this.activePlayer = activePlayer
    }

    internal fun isCurrentPlayer(comparedPlayer: SwappablePlayer): Boolean {
        // Checks identity with ===, so a different instance that compares equal still counts as
        // another player.
        return getActivePlayer() === comparedPlayer
    }

    internal abstract fun swapPlayer(nextPlayer: SwappablePlayer)

    val playbackState: Int
        get() = getActivePlayer().playbackState

    var volume: Float
        get() = getActivePlayer().volume
        set(value) {
            getActivePlayer().volume = value
        }

    var playWhenReady: Boolean
        get() = getActivePlayer().playWhenReady
        set(value) {
            getActivePlayer().playWhenReady = value
        }
}
