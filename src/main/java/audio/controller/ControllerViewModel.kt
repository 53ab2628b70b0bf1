/*
 * Hands the controller's remote-config-adjusted UI state to the UI layer unchanged, inside a
 * lifecycle ViewModel.
 */
package audio.controller

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow
import audioplayer.AudioPlayerUiState

/**
 * Exposes the [AudioController]'s UI state.
 */
class ControllerViewModel(val controller: AudioController) : ViewModel() {

    val uiState: StateFlow<AudioPlayerUiState> = controller.uiState
}
