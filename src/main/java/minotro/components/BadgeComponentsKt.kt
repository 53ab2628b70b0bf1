/*
 * Renders a centred gallery of duration flags on the palette background. It has one labelled group
 * for the dark style and one for the light style, and each group shows the same two sample
 * durations so the styles can be compared side by side.
 */
package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.badge.BeaconDurationFlag
import app.badge.DurationFlagStyle
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconColorPalette

@Composable
public fun badges(modifier: Modifier = Modifier) {
  // Filling the whole area lets the background cover it, while centring keeps the gallery in the
  // middle.
  Box(
    modifier = modifier.background(BeaconColorPalette.background).fillMaxSize(),
    contentAlignment = Alignment.Center,
  ) {
    // Large spacing separates the two style groups, and each group uses small spacing between its
    // label and its flags.
    Column(verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.large), horizontalAlignment = Alignment.Start) {
      Column(verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.small), horizontalAlignment = Alignment.Start) {
        Text(
          text = "DurationFlag - dark",
          style = BeaconTheme.typography.labelSmBold,
        )
        BeaconDurationFlag(
          "0:05:04",
          style = DurationFlagStyle.Dark,
        )
        BeaconDurationFlag(
          "0:36:12",
          style = DurationFlagStyle.Dark,
        )
      }
      // Mirrors the dark group with identical durations, differing only in style.
      Column(verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.small), horizontalAlignment = Alignment.Start) {
        Text(
          text = "DurationFlag - light",
          style = BeaconTheme.typography.labelSmBold,
        )
        BeaconDurationFlag(
          "0:05:04",
          style = DurationFlagStyle.Light,
        )
        BeaconDurationFlag(
          "0:36:12",
          style = DurationFlagStyle.Light,
        )
      }
    }
  }
}
