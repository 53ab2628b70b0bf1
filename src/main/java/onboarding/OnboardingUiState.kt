/*
 * Holds the onboarding screen's state as an immutable value; emailErrorRes and isEmailFocused have
 * defaults, and the permission flag may be null.
 */
package onboarding

data class OnboardingUiState(
    val email: String,
    val emailErrorRes: Int? = null,
    val isEmailSubscribed: Boolean,
    val notificationPermissionGranted: Boolean?,
    val isNotificationStepCompleted: Boolean,
    val isOnboardingCompleted: Boolean,
    val isEmailFocused: Boolean = false,
)
