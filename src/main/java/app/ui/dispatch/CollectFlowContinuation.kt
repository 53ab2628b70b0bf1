package app.ui.dispatch

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Collects the search query of the view model and filters the providers by each value
 * ([FetchProvidersLambda]).
 */
suspend fun SellaLixViewModel.collectFlowContinuation() {
    // Suspends until the query flow completes.
    @Suppress("UNCHECKED_CAST")
    searchQuery.collect { viewModelScope.launch(block = FetchProvidersLambda(this, it, null) as suspend CoroutineScope.() -> Unit) }
}
