/*
 * Passes each filtered provider list to mapProviders, restarting when a newer list arrives; any
 * exception sets uiState to ProvidersErrorState.
 */
package app.ui.dispatch

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal suspend fun SellaLixViewModel.collectProviders() {
    try {
        this.filteredMvpds.collectLatest { mapProviders(it) }
    }
    catch (ex: Exception) {
        this.uiState.update { ProvidersErrorState() }
    }
}
