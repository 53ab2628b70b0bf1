/*
 * Shows a 16:9 live video area with a dimmed status overlay whenever the stream is not live.
 * VideoPlayerSection derives playerReady from data.livePlayerState and passes it to
 * BasicVideoPlayer. The same state chooses what the overlay shows. Both the player and the overlay
 * are composed under a density that keeps the screen's pixel density but fixes font scale at 1.
 */
package sle.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.platform.testTag
import app.designsystem.theme.BeaconColors
import app.designsystem.theme.BeaconTheme
import preview.SleLivePlayerState
import preview.SleUiStateSuccess

@Composable
internal fun VideoPlayerSection(
    modifier: Modifier = Modifier,
    data: SleUiStateSuccess,
) {
    // Height follows width: a 360dp-wide box is 202.5dp tall, and both the player and the overlay
    // take their size from this box.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f),
        contentAlignment = Alignment.Center
    ) {
        // For example, at density 2.75 with a 1.3 font scale, 14sp text inside the player renders
        // at 38.5px instead of about 50px.
        val currentDensity = LocalDensity.current
        // Keep the density but ignore the user's font scale inside the player
        val customDensity = Density(
            density = currentDensity.density,
            fontScale = 1f
        )

        // Every livePlayerState other than Live passes false.
        val playerReady = data.livePlayerState == SleLivePlayerState.Live

        CompositionLocalProvider(LocalDensity provides customDensity) {
            // The player always fills the box; while not live, a dimmed overlay with the show's state covers it.
            BasicVideoPlayer(Modifier.testTag("sle-live-player-id").matchParentSize(), playerReady)
            if (!playerReady) {
                Box(
                    Modifier.fillMaxSize().background(BeaconColors.OverlayBackground)
                        .padding(horizontal = BeaconTheme.spacing.medium, vertical = BeaconTheme.spacing.small),
                    contentAlignment = Alignment.Center,
                ) {
                    // Only Ended and NotStarted get content here. Any other non-live state leaves
                    // the overlay as a plain dimmed layer with nothing on it.
                    when (data.livePlayerState) {
                        SleLivePlayerState.Ended -> ShowEnded(Modifier.matchParentSize().testTag("sle-show-ended-container-id"))
                        SleLivePlayerState.NotStarted ->
                            PreShowDetails(Modifier.testTag("sle-show-not-started-container-id").matchParentSize(), data.details)
                        else -> {}
                    }
                }
            }
        }
    }
}
