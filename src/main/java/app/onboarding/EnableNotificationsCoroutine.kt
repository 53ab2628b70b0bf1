/*
 * Stores the notification choice, then marks the notification step completed whatever the chosen
 * value was.
 */
package app.onboarding

private suspend fun enableNotifications(viewModel: OnboardingViewModel, enabled: Boolean) {
    viewModel.notificationRepository
        .preferenceDataStore.set("IS_NOTIFICATION_ENABLED_KEY", enabled)
    viewModel.onboardingRepository
        .preferenceStore.set("onboarding_notification_step_completed", true)
}
