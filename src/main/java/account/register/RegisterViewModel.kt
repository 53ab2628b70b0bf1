package account.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consent7.TypedHolder
import auth4.AuthRepository
import identity.RegisterUserInput
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RegisterViewModel(
    internal val authRepository: AuthRepository,
    typedHolder: TypedHolder,
) : ViewModel() {

    internal val mutableAuthState = MutableStateFlow<RegisterRequestState>(RegisterIdle)
    val authState = mutableAuthState
    internal val mutableFormState = MutableStateFlow(RegisterUserInput())
    val formState = mutableFormState
    internal val mutableEvents = MutableSharedFlow<Any>()
    val events = mutableEvents
    val termsLink: String
    val privacyLink: String
    /**
     * True only while both the terms and the privacy policy are accepted. Reads false until the
     * first emission, and the upstream stays collected for 5 seconds after the last subscriber
     * leaves.
     */
    val isFormValid = formState.map {
            it.isTermsAccepted
                && it.isPrivacyAccepted
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 5000L
            ),
            initialValue = false
        )

    /**
     * termsLink and privacyLink become empty strings when appLinks returns null.
     */
    init {
        val links = typedHolder.appLinks()
        termsLink = links?.termOfService.orEmpty()
        privacyLink = links?.privacyPolicies.orEmpty()
    }

    fun updateRegisterState(update: (RegisterUserInput) -> RegisterUserInput) {
        mutableFormState.update(update)
    }

    /** Registers with the form as typed; checkAuth reports the outcome. */
    fun register() {
        viewModelScope.launch { checkAuth(formState.value) }
    }

    fun clearLoginState() {
        mutableAuthState.value = RegisterIdle
    }

}
