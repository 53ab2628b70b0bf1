/*
 * Holds the email step's state as flows: a UI state, a form state with an error field, and a
 * stream of one-off events. The mutable flows are internal, so code in this module, such as
 * loadProfile, writes them, while screens read the read-only views.
 */
package feature.onboarding.beacon

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import user.UserDataSource

class EmailStepViewModel(
    internal val profileRepository: UserDataSource,
) : ViewModel() {
    internal val uiStateMutable: MutableStateFlow<AppState> =
        MutableStateFlow(AppIdleState)
    val uiState: StateFlow<AppState> = uiStateMutable.asStateFlow()

    internal val profileMutable: MutableStateFlow<SignInFormState> = MutableStateFlow(
        SignInFormState("", null),
    )

    val profile: StateFlow<SignInFormState> =
        profileMutable.asStateFlow()
    internal val events: MutableSharedFlow<Any> =
        MutableSharedFlow(replay = 1, extraBufferCapacity = 5)
    val eventFlow: SharedFlow<Any> = events
}
