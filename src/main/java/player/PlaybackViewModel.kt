package player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player.MediaType2
import app.player.PlayerManager
import app.sle.state.SleControlStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The main activity's playback state: which video player is in front (the focused one, VOD until
 * one is focused), whether it plays, and whether leaving the app should take it into PiP.
 */
class PlaybackViewModel(
    val playerManager: PlayerManager,
    val sleBar: SleControlStateHolder,
) : ViewModel() {

    val playerId: MediaType2 get() = playerManager.focusedKey ?: MediaType2.VOD

    /** Whether the player controls show; PiP hides them. */
    val showControls = MutableStateFlow(true)

    /** Playing state of the player in front; focusing one player stops the others. */
    val isPlaying: StateFlow<Boolean> = combine(
        MediaType2.entries.map { playerManager.getOrCreateHolder(it).playingState },
    ) { playerManager.getOrCreateHolder(playerId).playingState.value }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** PiP is offered while the player in front holds a video and plays. */
    val canEnterPip: StateFlow<Boolean> = isPlaying
        .map { playing -> playing && playerManager.getOrCreateHolder(playerId).player != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Reads the front player's position and duration again (after the app comes back). */
    fun refreshProgressForSelectedStream() {
        val holder = playerManager.getOrCreateHolder(playerId)
        val player = holder.player ?: return
        holder.positionMs.value = player.player?.currentPosition ?: 0L
        holder.durationMs.value = player.getCurrentVideoDuration()
    }
}
