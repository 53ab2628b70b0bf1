/*
 * Switches playback between swappable players while keeping one video view, the subtitle view and
 * the volume with whichever player is active. It keeps its own active-player reference and
 * overrides the base getter and setter, so every property in SwapPlayerController reads and writes
 * through this reference.
 */
package com.comcast.helio.player.state

import com.comcast.helio.api.HelioVideoViewProvider
import com.comcast.helio.player.interfaces.SwappablePlayer

/**
 * Implementation of our [SwapPlayerController].
 *
 */
internal class HotSwapPlayerController(
    videoViewProvider: HelioVideoViewProvider,
    activePlayer: SwappablePlayer
) : SwapPlayerController(activePlayer) {
    /**
     * This reference replaces the base class's own field, because the overridden getter and setter
     * only touch this one.
     */
    private var _activePlayer = activePlayer

    init {
        activePlayer.videoView = videoViewProvider.provideMainContentView()
    }

    override fun getActivePlayer(): SwappablePlayer {
        return _activePlayer
    }

    override fun setActivePlayer(activePlayer: SwappablePlayer) {
        this._activePlayer = activePlayer
    }

    override fun swapPlayer(nextPlayer: SwappablePlayer) {
        // Throws IllegalArgumentException when asked to swap to the same instance, since
        // isCurrentPlayer compares by identity.
        require(!isCurrentPlayer(nextPlayer)) {
            "PlayerSwapController must swap to a different player than what is currently set."
        }
        getActivePlayer().onSendToBackground()
        // The current player must have a video view, or this throws a NullPointerException before
        // anything has been moved.
        val videoView = getActivePlayer().videoView!!
        getActivePlayer().clearVideoSurface()
        val subtitleView = getActivePlayer().subtitleView
        getActivePlayer().removeSubtitleView(subtitleView)
        // Cues are cleared so captions from the old player do not stay on screen while the next
        // player takes over the view.
        subtitleView?.setCues(null)
        nextPlayer.addSubtitleView(subtitleView)
        val volume = getActivePlayer().volume
        // The old player is muted and its volume is carried over to the next player.
        getActivePlayer().volume = 0f
        nextPlayer.videoView = videoView
        nextPlayer.volume = volume
        nextPlayer.playWhenReady = true

        setActivePlayer(nextPlayer)

        // onBringToForeground runs only after the reference is switched, so it is called on the
        // new player.
        getActivePlayer().onBringToForeground()
    }
}
