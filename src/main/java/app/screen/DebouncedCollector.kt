/*
 * Suspends while it collects viewModel.updates(1000L) and writes each emission into layoutState.
 */
package app.screen

import androidx.compose.runtime.MutableState
import app.ticker.AudioPlayerState

internal suspend fun DebouncedCollector(
    audioList: to.e_2?,
    viewModel: AudioPlayerState?,
    layoutState: MutableState<Unit>
) {
    // Returns at once if either argument is null.
    if (audioList != null && viewModel != null) {
        viewModel.updates(1000L).collect { delta: Unit ->
            layoutState.value = delta
        }
    }
}
