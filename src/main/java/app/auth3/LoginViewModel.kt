/*
 * Holds the login screen's form and auth state, plus an event flow for one-time outcomes such as
 * navigation. While uiState has subscribers, a loader job streams the user store into authState,
 * and WhileSubscribed(5000) keeps it running for five seconds after the last subscriber leaves.
 * Field edits, login attempts and error dismissal each update one of the two state flows.
 */
package app.auth3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.user.UserStateHolder
import auth4.AuthRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    val authRepository: AuthRepository,
    val userRepository: UserStateHolder,
    val accessManager: Any?
) : ViewModel() {
    val authState = MutableStateFlow(LoginUiState())
    private var loaderJob: Job? = null
    val uiState = authState
        .onStart {
            // Cancelling the earlier loader keeps at most one user-store collection running.
            loaderJob?.cancel()
            loaderJob = viewModelScope.launch { AuthStateLoader(this@LoginViewModel).load() }
        }
        .onCompletion { loaderJob?.cancel() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LoginUiState())
    val formState = MutableStateFlow(LoginFormState())

    val formStateAlias = formState

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and when
     * collectors exist, emit suspends until each one receives it.
     */
    val events = MutableSharedFlow<AuthEvent>()

    fun onFieldChange(event: LoginFormEvent) {
        formState.update { form ->
            when (event) {
                is LoginFormEvent.EmailChanged -> form.copy(email = event.email)
                LoginFormEvent.EmailCleared -> form.copy(email = "")
                is LoginFormEvent.PasswordChanged -> form.copy(password = event.password)
                LoginFormEvent.PasswordCleared -> form.copy(password = "")
            }
        }
    }

    /** Signs in with the form as typed; LoginAttemptRunner reports the outcome. */
    fun login() {
        // The form is read once at launch, so later edits do not change this attempt.
        viewModelScope.launch { LoginAttemptRunner(this@LoginViewModel, formState.value).run() }
    }

    /** Leaving the screen drops what was typed. */
    fun onBack() {
        formState.value = LoginFormState()
    }

    /** The shown error is done with; the screen returns to its initial status. */
    fun onErrorShown() {
        authState.update { it.copy(status = LoginStatuses.initial) }
    }
}
