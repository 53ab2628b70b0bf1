package app.compose.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

private suspend fun CoroutineScope.onEnabledCoroutine(
    viewModel: VodPlayerViewModel,
    enabled: Boolean,
) {
    // If not enabled, returns at once and leaves controlsVisible untouched; otherwise it runs as
    // long as userInteractions does.
    if (enabled) {
        // Restarts the 5 s hide timer on every interaction, starting right away.
        viewModel.userInteractions
            .onStart { emit(Unit) }
            .collectLatest {
                delay(5000L)
                viewModel.controlsVisible.value = false
            }
    }
}
