package otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth4.AuthRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Sign-in with a one-time code: first the email (the server sends a code to it), then the code.
 * loginEvent tells where the flow stands: EditEmailEvent (asking for the email), LoadingEvent (a
 * call is running), Idle (the code was sent and is asked for), Error (sending failed).
 */
class OtpLoginViewModel(val authRepository: AuthRepository) : ViewModel() {
    internal val mutableFormState = MutableStateFlow(OtpLoginFormState())
    val formState: StateFlow<OtpLoginFormState> = mutableFormState

    val loginEvent = MutableStateFlow<LoginEvent>(EditEmailEvent)

    /** The step shown; a running call keeps the step it started from. */
    val currentScreen: StateFlow<Field> = loginEvent
        .filter { it != LoadingEvent }
        .map { if (it == Idle) Field.Otp else Field.Email }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Field.Email)

    internal val playbackFlow = MutableSharedFlow<LoginEvent>()
    val events: SharedFlow<LoginEvent> = playbackFlow

    /** LoginOrSendEvent sends the code from the email step and signs in from the code step. */
    fun handleEvent(event: LoginEvent) {
        if (event != LoginOrSendEvent) return
        val step = currentScreen.value
        loginEvent.value = LoadingEvent
        viewModelScope.launch {
            when (step) {
                Field.Email -> sendOtp(this@OtpLoginViewModel)
                Field.Otp -> verifyOtp(this@OtpLoginViewModel)
            }
        }
    }
}

/** The user asks for the primary action of the step shown. */
data object LoginOrSendEvent : LoginEvent()

/** The email step. */
data object EditEmailEvent : LoginEvent()

/** A call to the server is running. */
data object LoadingEvent : LoginEvent()

/** The code was sent: the code step. */
data object Idle : LoginEvent()

/** Sending the code failed. */
data object Error : LoginEvent()

/** Signed in. */
data object Success : LoginEvent()
