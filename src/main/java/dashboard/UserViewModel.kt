/*
 * Provides the dashboard's screen state by combining a private state flow with a session flag.
 * One-off events, such as a user-shown notice or an error sheet, go out on a separate shared flow.
 * When collection starts, the first user from userUseCase is stored in cachedUser and published as
 * Success. retry() then reloads the user through host, setting a loading flag while it runs.
 * cachedUser is the fallback that every failure path shows.
 */
package dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session3.SessionWrapper
import kotlinx.coroutines.flow.first
import usecase.GetUserUseCase
import app.error.ErrorException
import identity.User
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLogger

public class UserViewModel(
    private val userUseCase: GetUserUseCase,
    private val host: GetUserUseCase,
    sessionWrapper: SessionWrapper,
) : ViewModel() {

    // Last known user, shown again when a refresh fails
    private var cachedUser: User? = null

    private val stateFlow: MutableStateFlow<ScreenState> = MutableStateFlow(ScreenState.IdleState)
    /**
     * It has no replay or buffer, so an event emitted while nobody collects is dropped.
     */
    internal val eventFlow: MutableSharedFlow<Any> = MutableSharedFlow()

    public val uiState: StateFlow<ScreenState> = combine(
        stateFlow,
        sessionWrapper.createFlow(),
    ) { state: ScreenState, showError: Boolean ->
        if (showError) {
            // Each true value from the session flow sends an error-sheet event, and the current
            // state still passes through unchanged.
            eventFlow.emit(ScreenState.ShowErrorSheet(ErrorException(null)))
        }
        state
    }
        .onStart {
            // This runs each time the upstream starts. With WhileSubscribed(5000), that includes
            // resubscribing more than 5 seconds after the last collector left, so the user is
            // loaded again.
            cachedUser = userUseCase().first()
            showCachedUser()
        }
        .catch {
            // An error from the onStart load or anywhere upstream ends up here, emitting Success
            // with whatever cachedUser holds, possibly null.
            emit(ScreenState.Success(cachedUser, false))
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            ScreenState.IdleState
        )

    public fun retry() {
        // Retry does nothing unless a Success is already shown, for example while the state is
        // still Idle.
        val cached = (stateFlow.value as? ScreenState.Success) ?: return
        viewModelScope.launch {
            dashboardRetryAction(cached)
        }
    }

    private fun showCachedUser() {
        viewModelScope.launch {
            // The event is sent before the state changes, so event collectors hear of the user
            // first.
            eventFlow.emit(ScreenState.UserShown)
            stateFlow.emit(ScreenState.Success(cachedUser, false))
        }
    }

    private suspend fun dashboardRetryAction(current: ScreenState.Success) {
        // Keeps the current user on screen while the true flag marks a refresh in progress.
        stateFlow.update { ScreenState.Success(current.user, true) }
        runCatching { host().first() }
            .onSuccess { user ->
                cachedUser = user
                stateFlow.update { ScreenState.Success(user, false) }
            }
            .onFailure { error ->
                stateFlow.update { ScreenState.Success(cachedUser, false) }
                AppLogger.error(error)
            }
    }
}
