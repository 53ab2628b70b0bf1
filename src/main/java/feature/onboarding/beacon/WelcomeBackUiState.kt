package feature.onboarding.beacon

/**
 * State of the welcome-back (password) step.
 */
internal sealed interface WelcomeBackUiState {
    /** No sign-in is running. */
    data object Idle : WelcomeBackUiState
}
