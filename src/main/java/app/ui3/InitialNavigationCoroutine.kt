package app.ui3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class InitialNavigationCoroutine(
    val viewModel: OnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of a state when a newer one arrives.
        viewModel.notificationManager.state.collectLatest(EventCollector(viewModel))
    }
}
