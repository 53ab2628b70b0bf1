/*
 * Loads the current user once and publishes either AuthSuccess or Error to the view model's
 * uiState. Only the first value from the use case counts, and a null user is turned into an
 * AuthException so it takes the failure path. A success is also stored in latestSuccess, which
 * ObserveUserCoroutine puts back if sign-out fails.
 */
package app.profile2

import app.error.ErrorException
import app.error2.AuthException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class LoadUserCoroutine(
    private val viewModel: ProfileViewModel,
) {

    suspend fun run(scope: CoroutineScope) {
        val result = runCatching { viewModel.fragment().first() ?: throw AuthException() }
        result
            .onSuccess { user ->
                val success = AuthSuccess(user)
                viewModel.latestSuccess = success
                viewModel.uiState.value = success
            }
            .onFailure { throwable ->
                // When the flag is set, the original error is replaced by a generic one
                val useGenericError = viewModel.preferences.createFlow().first()
                viewModel.uiState.value = Error(throwable.takeUnless { useGenericError } ?: ErrorException(null))
            }
    }
}
