/*
 * Runs one sign-in with the captured form. A failure puts an ErrorState into the auth state; a
 * success clears the form and emits LoginSuccess.
 */
package app.auth3

import kotlinx.coroutines.flow.update

class LoginAttemptRunner(private val owner: LoginViewModel, private val request: LoginFormState) {
    suspend fun run() {
        owner.authRepository.signIn(request.email, request.password)
            .onFailure { err ->
                owner.authState.update { it.copy(status = ErrorState(err)) }
            }.onSuccess {
                owner.formState.value = LoginFormState()
                owner.events.emit(AuthEvent.LoginSuccess)
            }
    }
}
