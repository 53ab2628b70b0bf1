package feature.onboarding.beacon

/**
 * Where the email step leads: NavigateToLogin for a known email, NavigateToRegistration for a new
 * one.
 */
sealed interface WelcomeBackDestination
