package app.compose.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.ui.util.ClickHandler
import compose.scene.ActionLambda

class VodPlayerAnimatedContent(
    private val playerMode: PlayerMode,
    private val viewModel: VodPlayerViewModel,
    private val controlsVisible: State<Boolean>,
    private val isSeeking: State<Boolean>,
    private val onToggleFullscreen: () -> Unit,
    private val onPlayPause: () -> Unit,
    private val onSettings: () -> Unit,
    private val isPlaying: State<Boolean>,
    private val isBuffering: State<Boolean>,
    private val positionMs: State<Long>,
    private val durationMs: State<Long>,
    private val isMuted: State<Boolean>,
    private val isControlsLocked: State<Boolean>
) {

    /**
     * As an extension on AnimatedVisibilityScope, this can only be called inside animated
     * visibility content.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Each callback is remembered on the values it captures. It is rebuilt only when one of
        // them changes, so the controls get the same instances across recompositions.
        val onAdvanceSeconds = remember(viewModel, controlsVisible) {
            ClickHandler(viewModel, controlsVisible, 9)
        }

        val playPauseAction = remember(isSeeking, viewModel, onToggleFullscreen) {
            ActionLambda(viewModel, onToggleFullscreen, isSeeking, 6)
        }

        val onToggleLock = remember(viewModel) {
            ViewModelActions(viewModel, 3)
        }

        val onSkipPrevious = remember(viewModel) {
            ViewModelActions(viewModel, 4)
        }

        val onSeek = remember(viewModel) {
            PlaybackCallback(viewModel)
        }

        val onSkipNext = remember(viewModel) {
            ViewModelActions(viewModel, 0)
        }

        val onToggleMuteHandler = remember(viewModel) {
            ViewModelActions(viewModel, 1)
        }

        // Keyed on onPlayPause, so a new lambda is made only when the caller passes a different
        // one.
        val onFullscreen = remember(onPlayPause) {
            { onPlayPause() }
        }

        val settingsAction = remember(viewModel, onSettings) {
            ClickHandler(viewModel, onSettings, 8)
        }

        // Every State is read here. A change to any of them recomposes this call.
        VODPlayerControls(
            playerMode = playerMode,
            isPlaying = isPlaying.value,
            isBuffering = isBuffering.value,
            positionMs = positionMs.value,
            durationMs = durationMs.value,
            isMuted = isMuted.value,
            isControlsLocked = isControlsLocked.value,
            controlsVisible = controlsVisible.value,
            onControlsVisible = onAdvanceSeconds,
            isSeeking = isSeeking.value,
            onPlayPause = playPauseAction,
            onToggleLock = onToggleLock,
            onSkipPrevious = onSkipPrevious,
            onSeek = onSeek,
            onSkipNext = onSkipNext,
            onToggleMute = onToggleMuteHandler,
            onFullscreen = onFullscreen,
            onSettings = settingsAction
        )
    }
}
