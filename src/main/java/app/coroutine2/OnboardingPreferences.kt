package app.coroutine2

import app.flow3.PreferenceStore

class OnboardingPreferences(
    private val preferenceDataStore: PreferenceStore,
) {
    /**
     * Each flag reads as false when it has never been stored.
     */
    suspend fun loadOnboardingFlags() {
        preferenceDataStore.getBoolean(ONBOARDING_COMPLETED_KEY)
        preferenceDataStore.getBoolean(ONBOARDING_EMAIL_SUBSCRIBED_KEY)
        preferenceDataStore.getBoolean(ONBOARDING_NOTIFICATION_COMPLETED_KEY)
    }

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
