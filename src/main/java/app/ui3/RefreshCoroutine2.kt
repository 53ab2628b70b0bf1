/*
 * Shows Loading, checks for an app update and starts storing the advertising id without waiting
 * for it. It then either hands off to resolveStartup or sets Loaded, optionally after a one-second
 * pause.
 */
package app.ui3

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun refreshCoroutine2(
    viewModel: OnboardingViewModel,
    delayAfterUpdate: Boolean,
) {
    viewModel.uiState.value = UiState.Loading

    val isUpdateAvailable = viewModel.remoteConfigInitializer.updateChecker.isUpdateAvailable()

    // Store the advertising id in the background
    viewModel.scope.launch {
        viewModel.adsIdCoroutine()
    }

    // With an update pending, uiState is left for resolveStartup to set.
    if (isUpdateAvailable) {
        viewModel.resolveStartup()
    } else {
        if (delayAfterUpdate) {
            delay(1000)
        }
        viewModel.uiState.value = UiState.Loaded
    }
}
