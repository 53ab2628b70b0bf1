/*
 * A welcome-back destination that carries an email address along.
 */
package feature.onboarding.beacon

internal data class NavigateToLogin(val email: String) : WelcomeBackDestination
