/*
 * Observes three boolean flags in the view model's preference store and combines them into one
 * flow that is collected into the view model. combine emits only after every source has emitted
 * once, then again whenever any one of them changes.
 */
package app.onboarding

import app.ui.dispatch.FilterBuffer
import kotlinx.coroutines.flow.combine

private suspend fun collectOnboardingFlags(viewModel: OnboardingViewModel) {
    val preferenceStore = viewModel.onboardingRepository.preferenceStore
    val emailSubscribed = preferenceStore.observe("onboarding_email_subscribed")
    val notificationStepCompleted = preferenceStore.observe(
        "onboarding_notification_step_completed",
    )
    val onboardingCompleted = preferenceStore.observe("onboarding_completed")
    // Merges the three onboarding flags and hands each combined result to the view model.
    combine(
        emailSubscribed,
        notificationStepCompleted,
        onboardingCompleted,
        BooleanCombiner(4, 0, null),
    ).collect(FilterBuffer(viewModel, 3))
}
