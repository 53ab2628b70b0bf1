/*
 * Draws a fixed-height, pill-like badge with an icon followed by a short label, outlined in the
 * theme's outline color and clickable as a whole. The modifier chain sizes, outlines, clips and
 * then makes the box clickable, and a padded row inside it holds the icon, a small gap and the
 * text. Every size, color, shape and text style comes from BeaconTheme, so the badge follows theme
 * changes without edits here. The click action defaults to a no-op, so callers that pass nothing
 * get a badge that reacts to touch but does nothing.
 */
package app.discussion.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import app.designsystem.theme.BeaconTheme

@Composable
internal fun OutlinedBadge(
    modifier: Modifier,
    text: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit = {},
) {
    // The same shape is used for the border and the clip, so the outline and the clipped area
    // match exactly.
    val shape = BeaconTheme.shapes.small
    // Order matters: the border is drawn around the shape, the clip then limits what follows to
    // that shape, and clickable comes last so its press indication stays inside the rounded
    // outline instead of filling the square bounds.
    Box(
        modifier = modifier
            .height(BeaconTheme.spacing.badgeHeight)
            .border(
                border = BorderStroke(width = BeaconTheme.borders.width, color = BeaconTheme.colors.outline),
                shape = shape
            )
            .clip(shape = shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The box has a fixed height and centers its content, so this padded row sits vertically
        // centered even if its own height differs from the badge height.
        Row(
            modifier = Modifier.padding(
                horizontal = BeaconTheme.spacing.medium,
                vertical = BeaconTheme.spacing.small
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = BeaconTheme.colors.iconDefault
            )
            // The icon and the text both use the iconDefault color.
            Spacer(modifier = Modifier.width(BeaconTheme.spacing.small))
            Text(
                text = text,
                color = BeaconTheme.colors.iconDefault,
                style = BeaconTheme.typography.labelSmall
            )
        }
    }
}
