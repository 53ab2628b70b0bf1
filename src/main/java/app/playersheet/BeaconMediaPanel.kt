/*
 * Draws a media card: a full-width column with a solid color painted behind its padding, holding a
 * header and a 16:9 player area clipped to the theme's medium shape. The player and the overlay
 * share one box, so the overlay is composed after the player and paints over it.
 */
package app.playersheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import app.designsystem.theme.BeaconTheme

/**
 * Padded column with a [color] background drawn behind it: [header] above a 16:9 box,
 * clipped to the theme's medium shape, holding [playerContent] with [overlay] drawn on top.
 */
@Composable
fun BeaconMediaPanel(
    modifier: Modifier,
    color: Color,
    header: @Composable () -> Unit,
    overlay: @Composable BoxScope.() -> Unit = {},
    playerContent: @Composable BoxScope.() -> Unit
) {
    val spacing = BeaconTheme.spacing

    // drawBehind comes before padding, so the color also covers the padded margin. spacedBy puts
    // spacing.md between the header and the player box.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .drawBehind { drawRect(color) }
                .padding(spacing.md),
        verticalArrangement = Arrangement.spacedBy(spacing.md),
        horizontalAlignment = Alignment.Start
    ) {
        header()

        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(BeaconTheme.shapes.md),
            contentAlignment = Alignment.TopStart
        ) {
            playerContent()
            // This is composed after playerContent, so it is drawn on top of it. The default empty
            // lambda leaves the player uncovered.
            overlay()
        }
    }
}
