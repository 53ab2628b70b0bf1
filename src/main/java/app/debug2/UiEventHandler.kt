package app.debug2

import androidx.compose.runtime.MutableState
import app.debugnav.AmplitudeDebugAction
import app.debugnav.DashboardAction
import app.debugnav.DebugOption
import app.debugnav.MinoTroAction
import app.debugnav.NotificationChannelAction
import app.debugnav.SubscriptionEntryAction
import kotlin.system.exitProcess

/**
 * Handles one-time debug events from the ViewModel.
 *
 * @param event The event to handle
 * @param onNavigate Navigation handler for events that open a debug option
 * @param showDialog Set to true by [ShowDialog]
 * @param showLoading Set to true by [ShowLoading]
 * @param showError Set to true by [ScopeUpdater]
 */
fun UiEventHandler(event: UiMarker, onNavigate: (DebugOption) -> Unit, showDialog: MutableState<Boolean>, showLoading: MutableState<Boolean>, showError: MutableState<Boolean>) {
    when (event) {
        CardFlipEffect -> onNavigate(MinoTroAction)
        CardFaceContent -> onNavigate(DashboardAction)
        FlipCardUpdate -> onNavigate(SubscriptionEntryAction)
        // This handler only ever sets the dialog, loading and error flags to true; nothing here
        // resets them.
        ShowDialog -> showDialog.value = true
        ShowLoading -> showLoading.value = true
        // Ends the whole process at once with status -1; nothing after this point runs.
        CardContentLambda -> exitProcess(status = -1)
        ScopeUpdater -> showError.value = true
        // Snackbar events are shown by SnackbarLauncher.
        is ShowSnackbar -> Unit
        ComposableSlotWrapper -> onNavigate(NotificationChannelAction)
        OpenAmplitudeDebug -> onNavigate(AmplitudeDebugAction)
    }
}
