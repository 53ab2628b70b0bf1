/*
 * Passes the given value to mParticleManager.identifyWithEmail. completeEmailStep passes the
 * user's email here.
 */
package app.onboarding

internal suspend fun persistValue(viewModel: OnboardingViewModel, key: String) {
    viewModel.mParticleManager.identifyWithEmail(key)
}
