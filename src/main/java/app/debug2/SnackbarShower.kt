package app.debug2

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

/**
 * Shows a short snackbar for snackbar events.
 *
 * @param event The event to handle
 * @param actionLabel Label of the snackbar action
 * @param snackbarHostState Snackbar host state used to show the message
 */
suspend fun SnackbarShower(event: UiMarker, actionLabel: String?, snackbarHostState: SnackbarHostState) {
    // Every other event type is ignored here and handled by UiEventHandler instead.
    if (event is ShowSnackbar) {
        // Suspends until the snackbar is dismissed or its short duration ends.
        snackbarHostState.showSnackbar(message = event.info.message, actionLabel = actionLabel, withDismissAction = false, duration = SnackbarDuration.Short)
    }
}
