package app.ui3

import app.notification.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class InitialNavigationCoroutine(
    val viewModel: OnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of a state when a newer one arrives.
        // A status event pushes its action into the app-link flow that the app shell reads; others are ignored.
        viewModel.notificationManager.state.collectLatest { event -> if (event is Status) viewModel.appLinkFlow.value = event.status }
    }
}
