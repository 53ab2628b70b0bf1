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
import auth.ScreenLambda
import preview.LivePlayerReady
import preview.SleUiStateSuccess

@Composable
internal fun VideoPlayerSection(
    modifier: Modifier = Modifier,
    data: SleUiStateSuccess,
) {
    // Height follows width at 16:9, so a 360dp-wide slot gets a 202.5dp-tall player.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f),
        contentAlignment = Alignment.Center
    ) {
        val currentDensity = LocalDensity.current
        // Keep the density but ignore the user's font scale inside the player
        val customDensity = Density(
            density = currentDensity.density,
            fontScale = 1f
        )

        // Every livePlayerState other than LivePlayerReady passes false.
        val playerReady = data.livePlayerState is LivePlayerReady

        // The fixed font scale applies only to the player subtree, not to the surrounding screen.
        CompositionLocalProvider(LocalDensity provides customDensity) {
            ScreenLambda(
                modifier = Modifier.matchParentSize(),
                playerReady = playerReady,
                contentState = data,
            )
        }
    }
}
