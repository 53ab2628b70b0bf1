package preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class SleViewModel : ViewModel() {
    val state = MutableStateFlow(LoadingState.instance as StateTransform)

    val uiState: StateFlow<StateTransform> = state
        .onStart {
            state.emit(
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
}
