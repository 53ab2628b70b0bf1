/*
 * A welcome-back navigation target whose only data is an email address.
 */
package feature.onboarding.beacon

data class NavigateToRegistration(val email: String) : WelcomeBackDestination
