/*
 * Suspending block that picks one startup step from the view model: the FORCE_MAINTENANCE debug
 * action switches the UI state to MaintenanceMode, otherwise startOneTrust runs while loading.
 */
package app.ui3

import app.debug3.DebugActionId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class AuthStateCoroutine(
    val viewModel: OnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.debugRepository.isEnabled(DebugActionId.FORCE_MAINTENANCE)) {
            viewModel.uiState.update { MaintenanceMode }
        } else {
            // When not loading, a state other than LaunchReady clears the loading flag, and
            // LaunchReady leaves everything unchanged.
            val likeStatus = viewModel.uiState.value !is LaunchReady
            val isLoading = viewModel.isLoading
            if (isLoading) {
                viewModel.startOneTrust()
            } else if (likeStatus) {
                viewModel.setLoading(false)
            }
        }
    }
}
