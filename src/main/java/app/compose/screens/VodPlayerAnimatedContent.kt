/*
 * Holds the player mode, view model, observed State values and callbacks, and renders
 * VODPlayerControls from an AnimatedVisibilityScope extension. Each recomposition reads the
 * current State values. The handler lambdas and action objects are remembered with their keys, so
 * they keep the same instance until a key changes. The controls get controlsVisible as enabled and
 * its negation as visible.
 */
package app.compose.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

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
    private val captionsOn: State<Boolean>
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Writes the opposite of the held controlsVisible value into the view model's flag,
        // reading it at click time rather than when remembered.
        val onAdvanceSeconds = remember(viewModel, controlsVisible) {
            { viewModel.controlsVisible.value = !controlsVisible.value }
        }

        // Clicks are ignored while isSeeking is true; otherwise onToggleFullscreen runs.
        val playPauseAction = remember(isSeeking, viewModel, onToggleFullscreen) {
            { if (!isSeeking.value) onToggleFullscreen() }
        }

        // Each ViewModelActions instance differs only by its integer argument and is rebuilt only
        // when viewModel changes.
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

        val onFullscreen = remember(onPlayPause) {
            { onPlayPause() }
        }

        val settingsAction = remember(viewModel, onSettings) {
            { onSettings() }
        }

        // fullscreenChanged is true only in FULLSCREEN mode. Reading the State values here makes
        // any change recompose the controls.
        VODPlayerControls(
            mode = playerMode,
            changed = isPlaying.value,
            positionMs = positionMs.value,
            durationMs = durationMs.value,
            muted = isMuted.value,
            captionsOn = captionsOn.value,
            enabled = controlsVisible.value,
            visible = !controlsVisible.value,
            onToggleOverlay = onAdvanceSeconds,
            fullscreenChanged = playerMode == PlayerMode.FULLSCREEN,
            onPipClick = playPauseAction,
            onTogglePlayPause = onToggleLock,
            onAnyInteraction = onToggleMuteHandler,
            onSeek = onSeek,
            onCCEnabled = onSkipNext,
            onToggleMute = onSkipPrevious,
            onFullscreenClick = onFullscreen,
            onShareClick = settingsAction
        )
    }
}
