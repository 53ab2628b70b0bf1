/*
 * Signs in with the given credentials and reports the result through the view model. Both outcomes
 * return the UI state to Idle. Success then emits LoggedIn, and failure stores the throwable as a
 * DefaultError.
 */
package feature.onboarding.beacon

import app.error.DefaultError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class SignInSuspend(private val viewModel: WelcomeBackViewModel,
  private val email: String, private val password: String): suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(p1: CoroutineScope) {
    viewModel.authRepository.signIn(email, password)
      .onSuccess {
        viewModel._uiState.update { WelcomeBackUiState.Idle }
        viewModel._events.emit(WelcomeBackEvent.LoggedIn)
      }
      .onFailure { throwable ->
        viewModel._uiState.update { WelcomeBackUiState.Idle }
        // copy keeps the current email and replaces only the error.
        viewModel._errorState.update { it.copy(error = DefaultError(throwable)) }
      }
  }
}
