package app.compose.screens

import kotlinx.coroutines.flow.collectLatest

/**
 * collectLatest cancels a still-running DisabledCollector whenever a new loading value arrives.
 */
suspend fun VideoLoadCollector(viewModel: app.compose.screens.VodPlayerViewModel) {
    (viewModel.playerManager.observeLoadingState(viewModel.contentType)).collectLatest { loading ->
        // DisabledCollector's body: a false value unmutes the player for the content type.
        if (!loading) viewModel.playerManager.setMuted(viewModel.contentType, false)
    }
}
