package app.ui.dispatch

import app.tvprovider.TvProviderRecord
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal suspend fun SellaLixViewModel.collectProviderFlow() {
    try {
        // A newer list cancels an unfinished ProvidersUpdateLambda; any exception ends collection.
        @Suppress("UNCHECKED_CAST")
        this.filteredMvpds.collectLatest(ProvidersUpdateLambda(this, null) as suspend (List<TvProviderRecord>) -> Unit)
    }
    catch (ex: Exception) {
        this.dialogState.update { ProvidersError() }
    }
}
