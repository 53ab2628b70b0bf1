package playback

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import timber.log.Timber

/**
 * Listener of the audio service's player: logs playback errors.
 */
class AudioListener : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        Timber.e(error, "Audio playback error: %s", error.errorCodeName)
    }
}
