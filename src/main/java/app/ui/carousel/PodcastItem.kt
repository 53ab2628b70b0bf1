/*
 * Draws one compact, clickable podcast row: a 64 dp image clipped to the theme's medium shape,
 * next to the headline. The row and the headline each get a test tag built from the podcast id, so
 * tests can find a given item and its text. Height uses IntrinsicSize.Max, so the row grows to the
 * taller of the image and the two-line headline.
 */
package app.ui.carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import feed.Podcast
import image.Image
import theme.AppTheme

@Composable
fun MicroPodcastItem(
    modifier: Modifier,
    data: Podcast,
    onClick: () -> Unit
) {
    // semantics(true) merges the children into one accessibility node, so the whole row is read
    // and clicked as a single item.
    Row(
        modifier = modifier
            .testTag("podcast-metadata-id-%s".format(data.id))
            .semantics(true) {}
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
    ) {
        Image(
            url = data.imageUrl,
            contentDescription = "podcast image",
            modifier = Modifier
                .size(64.dp)
                .clip(AppTheme.shapes.medium)
        )

        // weight(1f) gives the headline the width left after the image and spacing, so long text
        // is cut with an ellipsis after two lines instead of pushing the row wider.
        Text(
            text = data.headline,
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.titleSmall,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier
                .testTag("podcast-headline-id-%s".format(data.id))
                .weight(1f)
        )
    }
}
