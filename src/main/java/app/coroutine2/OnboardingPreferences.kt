package app.coroutine2

import app.flow3.PreferenceStore

class OnboardingPreferences(
    val preferenceStore: PreferenceStore,
) {
    /**
     * Gives the completed, email-subscribed and notification-step flags, in that order. Each flag
     * reads as false when it has never been stored.
     */
    suspend fun loadOnboardingFlags() = Triple(
        preferenceStore.getBoolean(ONBOARDING_COMPLETED_KEY),
        preferenceStore.getBoolean(ONBOARDING_EMAIL_SUBSCRIBED_KEY),
        preferenceStore.getBoolean(ONBOARDING_NOTIFICATION_COMPLETED_KEY),
    )

    suspend fun markOnboardingNotificationStepCompleted() =
        preferenceStore.setBoolean(ONBOARDING_NOTIFICATION_COMPLETED_KEY, true)

    companion object {
        private const val ONBOARDING_COMPLETED_KEY = "onboarding_completed"
        private const val ONBOARDING_EMAIL_SUBSCRIBED_KEY = "onboarding_email_subscribed"
        /**
         * Saved values are found by these exact strings, so renaming a key loses what was stored
         * under the old one.
         */
        private const val ONBOARDING_NOTIFICATION_COMPLETED_KEY = "onboarding_notification_step_completed"
    }
}
