/*
 * Sends the registration request; a failure emits ShowError and resets auth to idle, while success
 * emits Success and clears the form.
 */
package account.register

import identity.RegisterUserInput

internal suspend fun RegisterViewModel.checkAuth(request: RegisterUserInput) {
    authRepository.sendRequest(request).onFailure {
        mutableEvents.emit(RegisterState.ShowError(it))
        mutableAuthState.value = RegisterIdle
        return
    }
    mutableEvents.emit(RegisterState.Success)
    mutableFormState.value = RegisterUserInput()
}
