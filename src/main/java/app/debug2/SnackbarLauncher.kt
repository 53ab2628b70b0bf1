package app.debug2

import androidx.compose.material3.SnackbarHostState
import app.debug.DebugViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects debug events and shows the snackbar ones.
 *
 * @param viewModel The ViewModel to collect events from
 * @param actionLabel Label of the snackbar action
 * @param snackbarHostState Snackbar host state used to show the message
 */
suspend fun SnackbarLauncher(viewModel: DebugViewModel, actionLabel: String?, snackbarHostState: SnackbarHostState) {
    // A new event cancels a pending showSnackbar, which removes the snackbar, even when that event
    // is not a snackbar.
    viewModel.flagEvents.collectLatest { event ->
        SnackbarShower(event, actionLabel, snackbarHostState)
    }
}
