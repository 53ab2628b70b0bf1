/*
 * Lays out a podcast card as a row with an optional square thumbnail on the left and a text column
 * on the right. The top of the text column holds an optional eyebrow and the headline, and the
 * bottom holds the date line from PodcastMetadata. The row is sized to its children's minimum
 * intrinsic height, which lets the text column stretch to that height and push the metadata to the
 * bottom edge. The same id feeds the thumbnail's card id and every test tag.
 */
package ui.component.podcast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.ui.component.EyeBrow
import app.ui.component.EyeBrowDefaults
import media.thumbnail.ContentKind
import media.thumbnail.TopStoriesHeadline
import media.thumbnail.topStoriesMediaThumbnail

/**
 * Public width of the thumbnail; with aspectRatio(1f) the image becomes a 112 by 112 dp square.
 */
val imageSize = 112.dp

@Composable
@JvmName("PodcastContent")
fun PodcastContent(
    id: String,
    imageUrl: String,
    eyebrow: String?,
    headline: String,
    date: String,
    modifier: Modifier = Modifier,
    eyebrowColor: Color = BeaconTheme.colors.hoverAlt,
    accentColor: Color = BeaconTheme.colors.brandPrimary,
) {
    val spacing = BeaconTheme.spacing

    // IntrinsicSize.Min gives the inner column a definite height to fill, so SpaceBetween can move
    // the metadata down to the bottom of a thumbnail-tall row.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(spacing.mediumSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        // An empty URL drops the thumbnail and its spacedBy gap, so the weighted text column takes
        // the full row width.
        if (imageUrl.isNotEmpty()) {
            topStoriesMediaThumbnail(
                cardId = id,
                url = imageUrl,
                modifier = Modifier
                    .width(imageSize)
                    .aspectRatio(1f),
                contentDescription = "podcast image",
            )
        }
        // weight(1f) gives the text the width left after the thumbnail and the mediumSpacing gap.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both null and empty skip the eyebrow and its spacer, so the headline sits at the
                // very top.
                if (!eyebrow.isNullOrEmpty()) {
                    EyeBrow(
                        text = eyebrow,
                        testTag = "podcast-eyebrow-id-$id",
                        color = eyebrowColor,
                        accentColor = accentColor,
                        style = EyeBrowDefaults.beacon(),
                    )
                    Spacer(Modifier.height(spacing.smallSpacing))
                }
                TopStoriesHeadline.headline(
                    headline = headline,
                    testTag = "podcast-headline-id-$id",
                    cardKind = ContentKind.Podcast,
                )
            }
            // The top padding keeps a smallSpacing gap from the headline when the text is as tall
            // as the row.
            PodcastMetadata(
                id = id,
                date = date,
                modifier = Modifier
                    .padding(top = spacing.smallSpacing)
            )
        }
    }
}
