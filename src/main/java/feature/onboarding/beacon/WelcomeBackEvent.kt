package feature.onboarding.beacon

/**
 * One-off event of the welcome-back (password) step.
 */
internal sealed interface WelcomeBackEvent {
    /** The user signed in with the entered password. */
    data object LoggedIn : WelcomeBackEvent
}
