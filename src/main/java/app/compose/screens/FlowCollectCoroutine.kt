/*
 * Hides the controls after 5 s without user interaction, but only while controlsVisible and
 * autoHideEnabled are both true.
 */
package app.compose.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

internal suspend fun CoroutineScope.flowCollectCoroutine(viewModel: VodPlayerViewModel) {
    // A new combined value cancels any pending timer, so turning either flag off stops the
    // countdown.
    combine(viewModel.controlsVisible, viewModel.autoHideEnabled) { visible, enabled -> visible && enabled }
        .collectLatest { enabled ->
            if (enabled) {
                viewModel.userInteractions
                    .onStart { emit(Unit) }
                    .collectLatest {
                        delay(5000L)
                        viewModel.controlsVisible.value = false
                    }
            }
        }
}
