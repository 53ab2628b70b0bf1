/*
 * Requests a password reset for the form's email. On success it sets the login event to Idle and
 * clears the error; on failure it sets Error and stores the exception.
 */
package otp

import kotlinx.coroutines.flow.update

internal suspend fun sendOtp(vm: OtpLoginViewModel) {
    val email = vm.formState.value.email

    val result = vm.authRepository.requestPasswordReset(email)

    if (result.isSuccess) {
        vm.loginEvent.update { Idle }
        vm.mutableFormState.update { it.copy(error = null) }
    }
    val exception = result.exceptionOrNull()
    if (exception != null) {
        vm.loginEvent.update { Error }
        vm.mutableFormState.update { it.copy(error = exception) }
    }
}
