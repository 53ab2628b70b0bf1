package preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class SleViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(LoadingState as StateTransform)

    val uiState: StateFlow<StateTransform> = mutableState
        .onStart {
            mutableState.emit(
                Success(
                    livePlayerState = InitialLivePlayerState,
                    details = previewSleDetail,
                    selectedTab = SleTab.DETAIL
                )
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 5_000
            ),
            initialValue = LoadingState as StateTransform
        )
}
