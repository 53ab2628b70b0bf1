/*
 * Sets uiState to Loading, calls refreshSession on the auth repository, and reports the outcome on
 * eventChannel: SignedOut on success, SignOutFailed on failure. It is launched from signOut.
 */
package app.profile2

import app.error.ErrorException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class ObserveUserCoroutine(
    private val viewModel: ProfileViewModel,
) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.uiState.value = Loading

        val result = viewModel.authRepository.refreshSession()
        result
            .onSuccess {
                viewModel.eventChannel.emit(SignedOut)
            }
            .onFailure { throwable ->
                // Restore the last loaded user before reporting the failure
                val pendingSuccess = viewModel.latestSuccess
                // With no earlier success, uiState stays Loading.
                if (pendingSuccess != null) {
                    viewModel.uiState.value = pendingSuccess
                }
                // When true, SignOutFailed carries ErrorException(null) instead of the real
                // throwable.
                val useGenericError = viewModel.preferences.createFlow().first()
                viewModel.eventChannel.emit(
                    SignOutFailed(throwable.takeUnless { useGenericError } ?: ErrorException(null))
                )
            }
    }
}
