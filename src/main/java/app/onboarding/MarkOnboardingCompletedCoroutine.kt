/*
 * Sets the onboarding_completed flag in the onboarding preference store.
 */
package app.onboarding

private suspend fun markOnboardingCompleted(viewModel: OnboardingViewModel) {
    viewModel.onboardingRepository
        .preferenceStore.set("onboarding_completed", true)
}
