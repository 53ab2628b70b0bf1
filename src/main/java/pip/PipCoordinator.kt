package pip

import androidx.activity.ComponentActivity
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import app.player.PlayerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import player.PlaybackViewModel

/**
 * Joins the activity's picture-in-picture mode to the player: the PiP window's actions play,
 * pause, retry or close the player that [playbackState] names, and they follow its playing state
 * while the window is up.
 */
class PipCoordinator(
    val activity: ComponentActivity,
    val lifecycleScope: CoroutineScope,
    val playbackState: PlaybackViewModel,
    val playerManager: PlayerManager,
    val shouldMaintainPlaybackProvider: () -> Boolean,
) {
    val isInPipMode = MutableStateFlow(false)

    var pipModeChangedListener: Consumer<PictureInPictureModeChangedInfo>? = null

    val pipController = PipController(
        host = activity,
        onPlay = { playerManager.playPlayer(playbackState.playerId) },
        onStateChange = { playerManager.pausePlayer(playbackState.playerId) },
        onExit = { playerManager.exitPip(playbackState.playerId) },
        onRetry = { playerManager.retryPlayer(playbackState.playerId) },
    )

    /** Keeps the PiP actions in line with the player's playing state; returns when the scope ends. */
    suspend fun observePlaybackState() = ProgressSceneCollector(this).collect()

    fun onPipModeChanged(inPip: Boolean) {
        isInPipMode.value = inPip
        playbackState.showControls.value = !inPip
        if (inPip) playerManager.enterPip(playbackState.playerId) else playerManager.exitPip(playbackState.playerId)
    }
}
