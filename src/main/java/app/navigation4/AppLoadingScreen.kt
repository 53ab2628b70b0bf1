/*
 * Full-screen loading state: a themed background fills the caller's modifier bounds, with a
 * spinner in the middle.
 */
package app.navigation4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme

@Composable
fun AppLoadingScreen(modifier: Modifier) {
  Box(
    modifier = modifier
      .fillMaxSize()
      .background(BeaconTheme.colors.switchAlt),
    contentAlignment = Alignment.TopStart,
  ) {
    // Modifier.align overrides the Box's TopStart alignment, so the spinner is centered; no
    // progress value is passed, so it spins indefinitely.
    CircularProgressIndicator(
      modifier = Modifier.align(Alignment.Center),
      color = BeaconTheme.colors.statusInfo,
    )
  }
}
