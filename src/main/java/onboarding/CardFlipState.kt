package onboarding

/**
 * Which onboarding cards show their back: the newsletter card once the email is subscribed, the
 * notification card once notifications are allowed.
 */
data class CardFlipState(
    val isEmailSubscribed: Boolean,
    val notificationPermissionGranted: Boolean,
)
