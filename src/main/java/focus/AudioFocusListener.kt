package focus

import android.media.AudioManager
import app.player.MediaType2
import app.player.PlayerManager

/**
 * Audio focus listener of the focused player: a loss pauses it as paused by the system, a gain
 * plays it again when the system had paused it.
 */
class AudioFocusListener(
    private val manager: PlayerManager,
    private val key: MediaType2,
    private val kind: Int,
) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> manager.suspendPlayer(key)
            AudioManager.AUDIOFOCUS_GAIN -> if (manager.getOrCreateHolder(key).pausedBySystem) manager.playPlayer(key)
        }
    }
}
