package ama.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconColors
import app.designsystem.theme.BeaconTheme.LocalColors
import app.ui.header2.brandLogo
import designsystem.component.Image

/**
 * Container for the video content inside the video player.
 *
 * The overlay is only shown if [showOverlay] is true.
 */
@Composable
fun VideoPlayerContainer(
    modifier: Modifier = Modifier,
    image: String?,
    title: String,
    subtitle: String,
    showOverlay: Boolean,
) {
    // Width fills the parent and height follows 16:9, e.g. 360 dp wide gives 202.5 dp tall. The
    // background colour shows wherever the image leaves the box uncovered.
    Box(
        modifier.testTag("ama-player-container-id").fillMaxWidth().aspectRatio(16 / 9f).background(LocalColors.current.progressDefault),
        contentAlignment = Alignment.TopStart,
    ) {
        // The caller's modifier applies only to the box; the image and the overlay start from a
        // fresh Modifier.
        Image(image.orEmpty(), null, Modifier.matchParentSize(), ContentScale.Crop)
        // Drawn after the image so it sits on top; matchParentSize keeps it from changing the box
        // size.
        if (showOverlay) VideoPlayerOverlay(title, subtitle, Modifier.matchParentSize())
    }
}

/**
 * The overlay is for the content in the container and contains a logo, a title and a subtitle.
 */
@Composable
private fun VideoPlayerOverlay(
    title: String,
    subtitle: String,
    modifier: Modifier,
) {
    Column(
        modifier.background(BeaconColors.OverlayBackground).padding(BeaconTheme.spacing.padding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        brandLogo()
        // The only gap is between logo and title; title and subtitle sit directly together.
        Spacer(Modifier.height(BeaconTheme.spacing.gap))
        Text(
            text = title,
            modifier = Modifier.testTag("ama-player-overlay-title-id"),
            color = BeaconTheme.colors.statusInfo,
            textAlign = TextAlign.Center,
            style = BeaconTheme.typography.titleStyle,
        )
        Text(
            text = subtitle,
            modifier = Modifier.testTag("ama-player-overlay-subtitle-id"),
            color = BeaconTheme.colors.disabledAlt,
            textAlign = TextAlign.Center,
            style = BeaconTheme.typography.subtitleStyle,
        )
    }
}
