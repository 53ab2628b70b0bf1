package app.ui3

import kotlinx.coroutines.CoroutineScope

class OnboardingCompletedCoroutine(
    val viewModel: OnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The completion flag is stored before LaunchReady is published with the pending
        // destination and type.
        viewModel.onboardingRepository.preferences.putBoolean("onboarding_completed", true)
        viewModel.uiState.value = LaunchReady(
            viewModel.pendingDestination,
            viewModel.pendingDestinationType,
        )
    }
}
