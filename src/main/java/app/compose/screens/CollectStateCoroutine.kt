/*
 * Collects pipKeyState with an ActionCollector built from the onEvent callback and the value 5.
 */
package app.compose.screens

import app.ui.dispatch.ActionCollector
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.collectStateCoroutine(
    viewModel: VodPlayerViewModel,
    onEvent: () -> Unit,
) {
    viewModel.pipKeyState.collect(ActionCollector(onEvent, 5))
}
