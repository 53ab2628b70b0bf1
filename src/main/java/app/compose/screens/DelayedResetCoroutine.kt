/*
 * Hides the player controls once 5 seconds have passed since the call.
 */
package app.compose.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun CoroutineScope.delayedResetCoroutine(viewModel: VodPlayerViewModel) {
    delay(5000L)
    viewModel.controlsVisible.value = false
}
