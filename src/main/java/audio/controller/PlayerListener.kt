/*
 * Sends each player callback it receives back into AudioController.applyPlayerState, so the UI
 * state follows the session player.
 */
package audio.controller

import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * [Player.Listener] that refreshes the [controller]'s UI state on player
 * callbacks and records playback errors.
 */
class PlayerListener(val controller: AudioController) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        controller.applyPlayerState(player)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        AudioController.updateFromPlayer(controller)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        AudioController.updateFromPlayer(controller)
    }

    /**
     * The error is stored before applying, so that pass sees hasError and keeps the player visible
     * and retriable until three retries.
     */
    override fun onPlayerError(error: PlaybackException) {
        controller.playerError = error
        controller.applyPlayerState(controller.player)
    }
}
