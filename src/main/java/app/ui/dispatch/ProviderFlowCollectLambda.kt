package app.ui.dispatch

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

private suspend fun AppViewModel.collectProviderFlow() {
    try {
        // A newer list cancels an unfinished providersUpdate; any exception ends collection.
        this.filteredMvpds.collectLatest { providersUpdate(it) }
    }
    catch (ex: Exception) {
        this.dialogState.update { ProvidersError() }
    }
}
