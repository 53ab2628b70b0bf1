/*
 * Draws a clickable, bordered chip with an icon and a localized topics label. The caller decides
 * what the click does and can add its own modifiers in front of the chip's styling.
 */
package app.ui.content

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.theme.borders
import app.ui.theme.colors
import app.ui.theme.shapes
import app.ui.theme.spacing
import app.ui.theme.typography

/**
 * Modifier order matters here: clip comes first so the click ripple and border stay inside the
 * shape, and padding comes last so the padded area is part of the touch target.
 */
@Composable
fun TopicMenu(onClick: () -> Unit, modifier: Modifier = Modifier) = Row(
    modifier = modifier
        .clip(shapes.medium)
        .clickable(onClick = onClick)
        .border(borders.thin, colors.linkVisited, shapes.medium)
        .padding(horizontal = spacing.medium, vertical = spacing.extraSmall),
    verticalAlignment = Alignment.CenterVertically,
) {
    // The icon is decorative because the label next to it already names the chip.
    Icon(
        painterResource(R.drawable.filter),
        contentDescription = null,
        modifier = Modifier
            .size(16.dp),
    )
    // A small fixed gap keeps the icon from touching the label.
    Spacer(Modifier.width(spacing.extraSmall))
    Text(
        text = stringResource(R.string.topics),
        style = typography.label
    )
}
