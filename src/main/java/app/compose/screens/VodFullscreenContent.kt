/*
 * Draws a full-size video-background box at once and adds the fullscreen player above it only
 * after a remembered flag turns true. The flag starts false, and delayedVisibilitySetter sets it
 * after its delay, which recomposes the Box to include vodPlayerContent.
 */
package app.compose.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import designsystem.icons.AppColors

@Composable
fun FullscreenContent(
    onBack: () -> Unit,
    viewModel: VodPlayerViewModel,
    onPipClick: () -> Unit,
    inPip: Boolean,
    pendingResume: Boolean
) {
    val fullscreenPlaceholder = remember { mutableStateOf(false) }

    // Keyed on Unit, so the delay runs once per entry into composition; leaving and re-entering
    // restarts from false.
    LaunchedEffect(Unit) {
        delayedVisibilitySetter(fullscreenPlaceholder)
    }

    Box {
        Box(modifier = Modifier.fillMaxSize().background(AppColors.videoBackground))
        // The player is only composed once the short delay has passed
        if (fullscreenPlaceholder.value) {
            vodPlayerContent(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                playerMode = PlayerMode.FULLSCREEN,
                onBack = onBack,
                onPipClick = onPipClick,
                inPip = inPip,
                pendingResume = pendingResume
            )
        }
    }
}
