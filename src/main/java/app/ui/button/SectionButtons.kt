/*
 * Draws a pill-shaped row that acts as a button, showing a label followed by a right-arrow icon,
 * both in the caller's content colour over the caller's background.
 */
@file:JvmName("SectionButtons")

package app.ui.button

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme

@Composable
@JvmName("SectionButton")
fun SectionButton(
    label: String,
    onClick: () -> Unit,
    backgroundColor: Color,
    contentColor: Color,
    modifier: Modifier,
) {
    val typography = BeaconTheme.typography
    val spacing = BeaconTheme.spacing
    val shapes = BeaconTheme.shapes

    // Modifier order matters here: clip precedes background so the fill follows the full shape,
    // clickable follows clip so the ripple is clipped too, and padding comes last so the touch
    // area includes the horizontal padding.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 40.dp)
            .clip(shapes.full)
            .background(backgroundColor)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = spacing.padding),
        horizontalArrangement = Arrangement.spacedBy(spacing.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Colour is set explicitly on both text and icon because a plain Row, unlike a Material
        // Button, supplies no content colour of its own.
        Text(
            text = label,
            color = contentColor,
            style = typography.labelSmBold
        )
        Icon(
            painter = painterResource(R.drawable.bx_right_arrow),
            contentDescription = null,
            tint = contentColor,
        )
    }
}
