package app.ui3

import kotlinx.coroutines.CoroutineScope

class OnboardingCompletedCoroutine(
    val viewModel: OnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The completion flag is stored before MainApp is published with the pending
        // destination and type.
        viewModel.preferenceDataStore.setBoolean("onboarding_completed", true)
        viewModel.uiState.value = MainApp(
            viewModel.pendingDestination,
            viewModel.pendingDestinationType,
        )
    }
}
