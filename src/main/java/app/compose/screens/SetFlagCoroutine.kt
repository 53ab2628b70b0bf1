/*
 * Writes the given flag into the share state held by the repository.
 */
package app.compose.screens

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.setFlagCoroutine(
    viewModel: VodPlayerViewModel,
    bool: Boolean,
) {
    viewModel.shareStateRepository.shareState.value = bool
}
