/*
 * Keeps the screen state in one flow that starts as loading. When uiState starts sharing, the
 * loading value is swapped for a success state built from preview data. Each update function then
 * maps the current state through transform inside update.
 */
package preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.sle.SleDetail

class SleViewModel : ViewModel() {
    /**
     * Every change is written here, and uiState mirrors it to collectors.
     */
    val state = MutableStateFlow(LoadingState.instance as StateTransform)

    val uiState: StateFlow<StateTransform> = state
        .onStart {
            // Replaces only the loading value, so when collection restarts after the 5 second
            // timeout, an earlier tab choice or flag change stays.
            state.compareAndSet(
                LoadingState.instance as StateTransform,
                SleUiStateSuccess(
                    livePlayerState = SleLivePlayerState.NotStarted,
                    details = EventPreviewData.event,
                    selectedTab = SleTab.DETAIL
                )
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 5_000
            ),
            initialValue = LoadingState.instance as StateTransform
        )

    // Each change maps the shown state; while loading, transform leaves the state as it is.
    fun onTabChange(tab: SleTab) = state.update { it.transform { s -> (s as SleUiStateSuccess).copy(selectedTab = tab) } }

    fun updateVideoPlayerState(playerState: SleLivePlayerState) =
        state.update { it.transform { s -> (s as SleUiStateSuccess).copy(livePlayerState = playerState) } }

    fun updateShowRegistration(show: Boolean) = updateDetails { SleDetail.copy(it, false, show, false, 8 or 2048) }

    // Joining and gating exclude each other: setting one clears the other.
    fun updateJoinConversation(joined: Boolean) = updateDetails { SleDetail.copy(it, false, false, joined, 1024) }

    fun updateJoinConversationIsGated(gated: Boolean) = updateDetails { SleDetail.copy(it, gated, false, false, 1024) }

    /**
     * When details are null the change is not run and they stay null.
     */
    private fun updateDetails(change: (SleDetail) -> SleDetail) =
        state.update { it.transform { s -> (s as SleUiStateSuccess).let { ui -> ui.copy(details = ui.details?.let(change)) } } }
}
