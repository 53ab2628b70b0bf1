package app.experiment

import androidx.media3.session.MediaController
import audio.controller.AudioController

/**
 * Listener of the audio controller's connection: when the session disconnects, the controller
 * drops its player and resets the audio player state.
 */
class PlaybackProgress(private val controller: AudioController, private val kind: Int) : MediaController.Listener {
    override fun onDisconnected(mediaController: MediaController) {
        controller.player = null
        controller.resetState()
    }
}
