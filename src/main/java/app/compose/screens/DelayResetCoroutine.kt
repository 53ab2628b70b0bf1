/*
 * Clears the view model's sessionEnded flag after a 100 ms pause.
 */
package app.compose.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.delayResetCoroutine(viewModel: VodPlayerViewModel) {
    delay(100L)
    viewModel.sessionEnded.value = false
}
