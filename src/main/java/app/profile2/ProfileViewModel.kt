/*
 * Keeps profile state in uiState and exposes it as ui via stateIn. The first collector of ui
 * triggers onStart, which launches LoadUserCoroutine; under WhileSubscribed(5000L) the upstream
 * stops five seconds after the last collector leaves, and a later collector loads again.
 */
package app.profile2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session3.SessionWrapper
import auth4.AuthRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import usecase.GetUserUseCase

class ProfileViewModel(
    val fragment: GetUserUseCase,
    val authRepository: AuthRepository,
    val preferences: SessionWrapper,
) : ViewModel() {

    // Raw event channel
    val eventChannel = MutableSharedFlow<ProfileEvent>()

    /**
     * Last AuthSuccess set by LoadUserCoroutine, restored when sign-out fails; null until a load
     * succeeds.
     */
    var latestSuccess: AuthSuccess? = null

    val uiState = MutableStateFlow<ProfileUiState>(Loading)

    // UI-exposed state
    val ui: StateFlow<ProfileUiState> = uiState
        .onStart { viewModelScope.launch { LoadUserCoroutine(this@ProfileViewModel).run(this) } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), Loading)

    /** Signs out; the outcome comes on eventChannel (SignedOut, or SignOutFailed). */
    fun signOut() {
        // eventChannel has no replay, so outcomes emitted with no collector are lost.
        viewModelScope.launch { ObserveUserCoroutine(this@ProfileViewModel).run(this) }
    }
}
