package account.register

/**
 * Registration outcome events emitted to the UI for navigation and error toasts.
 */
sealed class RegisterState {
    data object Success : RegisterState()
    /**
     * Holds the throwable that getErrorMessage turns into toast text.
     */
    data class ShowError(val error: Throwable) : RegisterState()
}
