package feature.onboarding.beacon

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import kotlinx.coroutines.flow.MutableSharedFlow

@OptIn(SavedStateHandleSaveableApi::class)
class ProfileViewModel(
    private val email: String,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * One extra buffer slot lets a single event wait for a slow collector before emit suspends.
     */
    val eventChannel = MutableSharedFlow<VideoConnection>(
        extraBufferCapacity = 1
    )
    /**
     * The same mutable flow under a second name, not a read-only view.
     */
    val eventFlow = eventChannel

    /**
     * Saved through SavedStateHandle, so it survives process recreation.
     */
    private var firstName by savedStateHandle.saveable { mutableStateOf("") }
    private var lastName by savedStateHandle.saveable { mutableStateOf("") }
    private var birthYear by savedStateHandle.saveable { mutableStateOf("") }
    private val derivedState by derivedStateOf {  }
    /**
     * Not saved, so it is empty again after process recreation.
     */
    private var passwordText by mutableStateOf("")
}
