/*
 * Renders a clickable card for a SmallRailUiModel: a 2:1 thumbnail on a muted background, with an
 * optional centered title of at most two lines below it. The caller can set a minimum height and
 * gets the whole model back on click.
 */
package rail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model.SmallRailUiModel
import designsystem.component.Image
import designsystem.icons.AppColors
import designsystem.icons.Spacing

object SmallRailComponent {

    /**
     * The dp value becomes a minimum height only when it is non-null and strictly positive. Null,
     * zero or negative values leave the height to the content. The test tag embeds data.slug, so
     * two cards with the same slug on one screen get the same tag.
     */
    @Composable
    fun renderSmallRail(
        modifier: Modifier = Modifier,
        data: SmallRailUiModel,
        dp: Dp? = null,
        onClick: (SmallRailUiModel) -> Unit
    ) {
        Column(
            modifier = modifier
                .then(
                    if (dp != null && dp > 0.dp) Modifier.heightIn(min = dp)
                    else Modifier
                )
                .testTag("rail-small-id-${data.slug}")
                .clickable {
                    onClick(data)
                },
            verticalArrangement = Arrangement.spacedBy(Spacing.xSmall),
            horizontalAlignment = Alignment.Start,
        ) {

            // aspectRatio(2f) comes after fillMaxWidth, so the image is half as tall as the card
            // is wide. For example, a 160dp-wide card gets an 80dp-tall image. The muted
            // background fills that same area behind the image.
            Image(
                imageUrl = data.thumbnailUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.muted)
                    .aspectRatio(2f)
            )
            // A blank title (empty or whitespace only) skips the Text entirely. The Column then
            // holds only the image, and spacedBy adds no gap below it.
            if (data.title.isNotBlank()) {
                Text(
                    text = data.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.black,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
        }
    }

}
