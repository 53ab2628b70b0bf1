/*
 * Runs the initial-load step, which here only calls startOneTrust.
 */
package app.ui3

internal suspend fun OnboardingViewModel.initialLoad() {
    startOneTrust()
}
