/*
 * Copies every PiP state value from the player manager into sessionState.sessionEnded as it
 * arrives.
 */
package app.compose.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

private suspend fun CoroutineScope.collectFlowCoroutine(viewModel: VodPlayerViewModel) {
    viewModel.playerManager.getPipState().collectLatest {
        viewModel.sessionState.sessionEnded.value = it
    }
}
