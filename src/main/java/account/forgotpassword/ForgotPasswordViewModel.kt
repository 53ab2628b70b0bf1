/*
 * Holds the forgot-password form state and sends the reset request. The screen writes the email
 * through onEmailChange, calls sendResetLink, and reads result, loading and events back as flows.
 * On success the repository's message goes into Success and the email is cleared. On failure a
 * one-time ShowError is emitted and the state returns to FormShown.
 */
package account.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.BedrockPasswordRepository
import app.session3.SessionWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import app.error.ErrorException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(
    private val passwordRepository: BedrockPasswordRepository,
    private val session: SessionWrapper
) : ViewModel() {
    private val _email = MutableStateFlow("")
    val email: StateFlow<String> = _email

    /**
     * FormShown is both the starting state and the state every failure returns to.
     */
    private val _result = MutableStateFlow<ForgotPasswordResult>(FormShown)
    val result: StateFlow<ForgotPasswordResult> = _result

    private val _events = MutableSharedFlow<ShowError>()
    val events: SharedFlow<ShowError> = _events

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    fun onEmailChange(value: String) {
        _email.value = value
    }

    fun sendResetLink() {
        // A tap made while a request is in flight returns here, so only one request runs at a
        // time.
        if (_loading.value) return
        _loading.value = true
        // The completion handler resets loading when this job ends, whether it succeeded, failed
        // or was cancelled.
        viewModelScope.launch {
            // Sends the email value as it stands when the coroutine runs.
            passwordRepository.authenticate(email.value)
                .onSuccess { result ->
                    _result.value = Success(result.message)
                    _email.value = ""
                }
                .onFailure { error ->
                    // While offline, a generic error replaces the repository's failure
                    val useGenericError = session.createFlow().first()
                    _events.emit(ShowError(if (useGenericError) ErrorException(null) else error))
                    _result.value = FormShown
                }
        }.invokeOnCompletion { _loading.value = false }
    }
}
