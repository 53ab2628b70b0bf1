/*
 * Signs up with the form's email and code. Success emits Success on the playback flow; failure
 * resets the login event to Idle and stores the exception.
 */
package otp

import kotlinx.coroutines.flow.update

internal suspend fun verifyOtp(vm: OtpLoginViewModel) {
    val email = vm.formState.value.email
    val otp = vm.formState.value.otp

    val result = vm.authRepository.signUp(email, otp)

    if (result.isSuccess) {
        vm.playbackFlow.emit(Success)
    }
    val exception = result.exceptionOrNull()
    if (exception != null) {
        vm.loginEvent.update { Idle }
        vm.mutableFormState.update { it.copy(error = exception) }
    }
}
