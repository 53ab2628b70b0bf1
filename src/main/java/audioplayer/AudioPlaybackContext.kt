package audioplayer

import audio.controller.ControllerHolder

/**
 * Data class, so equality compares both audioCommands and audioUi.
 */
data class AudioPlaybackContext(
    val audioCommands: ControllerHolder,
    val audioUi: AudioPlayerUiState
)
