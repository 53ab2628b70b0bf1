/*
 * Holds sign-in state as two StateFlows plus a SharedFlow of one-off events. SignInSuspend writes
 * the mutable versions, and the screen reads the read-only views.
 */
package feature.onboarding.beacon

import androidx.lifecycle.ViewModel
import auth4.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
internal class WelcomeBackViewModel @Inject constructor(val authRepository: AuthRepository): ViewModel() {

  internal val _uiState = MutableStateFlow<WelcomeBackUiState>(WelcomeBackUiState.Idle)

  internal val uiStateFlow: StateFlow<WelcomeBackUiState> = _uiState.asStateFlow()
  internal val `_errorState` = MutableStateFlow(WelcomeBackFormState("", null))

  internal val errorFlow: StateFlow<WelcomeBackFormState> = `_errorState`.asStateFlow()
  /**
   * There is no replay, so an event emitted while nothing collects is lost. The one-slot buffer
   * lets emit return without waiting for a slow collector.
   */
  internal val `_events` = MutableSharedFlow<WelcomeBackEvent>(extraBufferCapacity = 1)

  internal val events: SharedFlow<WelcomeBackEvent> = `_events`
}
