package app.ui.dispatch

/**
 * Collects the query flow of the view model and hands each value to an
 * [ActionCollector].
 */
suspend fun AppViewModel.collectFlowContinuation() {
    // Suspends until the query flow completes.
    query.collect(ActionCollector(this, 0))
}
