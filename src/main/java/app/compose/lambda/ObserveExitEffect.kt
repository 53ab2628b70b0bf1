package app.compose.lambda

import app.debug2.AppViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Watches the app view model's events for the exit event.
 */
suspend fun ObserveExitEffect(viewModel: AppViewModel) {
    // collectLatest cancels handling of an earlier event as soon as a newer one arrives.
    viewModel.uiEvents.collectLatest { event -> ExitAppEffect(event) }
}
