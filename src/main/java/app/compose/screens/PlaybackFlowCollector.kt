/*
 * Collects playbackState and passes each value to PlaybackReadyHandler with the one before it, or
 * null for the first.
 */
package app.compose.screens

suspend fun PlaybackFlowCollector(viewModel: app.compose.screens.VodPlayerViewModel) {
    var previousValue: Boolean? = null
    viewModel.playbackState.collect { ready ->
        PlaybackReadyHandler(viewModel, previousValue, ready)
        previousValue = ready
    }
}
