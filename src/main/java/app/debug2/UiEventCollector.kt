package app.debug2

import app.debug.DebugViewModel
import androidx.compose.runtime.MutableState
import app.debugnav.DebugOption
import kotlinx.coroutines.flow.collectLatest

/**
 * Collector for one-time debug events using viewModel.flagEvents.collectLatest {}.
 *
 * @param viewModel The ViewModel to collect events from
 * @param onNavigate Navigation handler for events that open a debug option
 * @param showDialog State set by [ShowDialog]
 * @param showLoading State set by [ShowLoading]
 * @param showError State set by [ScopeUpdater]
 */
suspend fun UiEventCollector(viewModel: DebugViewModel, onNavigate: (DebugOption) -> Unit, showDialog: MutableState<Boolean>, showLoading: MutableState<Boolean>, showError: MutableState<Boolean>) {
    // Handling never suspends, so a newer event cannot cancel one part-way; each event is fully
    // handled before the next.
    viewModel.flagEvents.collectLatest { event ->
        UiEventHandler(event, onNavigate, showDialog, showLoading, showError)
    }
}
