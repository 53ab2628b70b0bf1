/*
 * Draws a fixed-size circular avatar image with a themed ring border of the given color.
 */
package app.ui.avatar

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme.LocalAppearance
import app.designsystem.theme.BeaconTheme.LocalSpacing
import designsystem.component.Image

/**
 * Outer diameter, border and padding included.
 */
val CircleSize = 96.dp

@Composable
fun BeaconAvatarCircle(
    imageUrl: String,
    contentDescription: String,
    modifier: Modifier = Modifier,
    borderColor: Color
) {


    // Modifier order matters: size fixes the 96 dp box, border paints the ring on its outer edge,
    // padding insets the content inside that ring, and clip comes after padding so only the inner
    // image is cut to a circle.
    Box(
        modifier = modifier
            .size(CircleSize)
            .border(LocalAppearance.current.thick, borderColor, CircleShape)
            .padding(LocalSpacing.current.padding)
            .clip(CircleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            imageUrl = imageUrl,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
