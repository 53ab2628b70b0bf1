/*
 * Renders a clickable featured-video card as one vertical column: a single-line section title
 * marked as a heading, a thumbnail with an optional duration flag in its bottom-start corner, a
 * headline of up to two lines, and a row of author and date. Spacing and text styles come from a
 * strategy picked by the window's screen layout, while colors come from the item itself.
 * FeaturedVideo resolves these values and passes them down, so MetadataRow needs no theme or
 * strategy lookup of its own.
 */
package feature.featuredvideo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge.BeaconDurationFlag
import app.designsystem.layout.WindowInfo
import app.designsystem.theme.BeaconTheme
import app.featured.FeaturedVideoItem
import app.ui.component.DotIndicator
import app.ui.util.rememberWindowInfo
import designsystem.component.AsyncImage

@Composable
fun FeaturedVideo(
    item: FeaturedVideoItem,
    modifier: Modifier = Modifier,
    windowInfo: WindowInfo = rememberWindowInfo(),
    onClick: () -> Unit = {},
) {
    // The strategy follows windowInfo.screenLayout, so a caller can pass its own WindowInfo in
    // place of the remembered one to get another layout's spacing and styles.
    val strategy = getFeaturedVideoStrategy(windowInfo.screenLayout)
    val colors = item.colors

    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .testTag("featured-video-section-id"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading semantics let accessibility services jump to this title. Ellipsis with one
        // line keeps long section names from pushing the card down.
        Text(
            text = item.sectionTitle,
            modifier =
                Modifier
                    .padding(bottom = strategy.spacingAfterSectionTitle)
                    .testTag("featured-video-section-title-id")
                    .semantics { heading() },
            color = colors.sectionTitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = strategy.sectionTitleTextStyle,
        )
        // The Box stacks the duration flag over the image. Its own alignment is TopStart, and the
        // flag overrides that with BottomStart.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = strategy.spacingAfterThumbnail),
            contentAlignment = Alignment.TopStart,
        ) {
            // Static thumbnail URL, independent of the item
            AsyncImage(
                model = "https://images.example/wp-content/uploads/2025/08/sample-video-thumbnail.jpg",
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                crossfade = true,
            )
            // An empty duration hides the flag entirely rather than drawing an empty badge.
            if (item.duration.isNotEmpty()) {
                BeaconDurationFlag(
                    text = item.duration,
                    modifier =
                        Modifier
                            .align(Alignment.BottomStart)
                            .padding(BeaconTheme.spacing.s)
                            .testTag("featured-video-duration-id"),
                )
            }
        }
        Text(
            text = item.headline,
            modifier =
                Modifier
                    .padding(bottom = strategy.spacingAfterHeadline)
                    .testTag("featured-video-headline-id"),
            color = colors.headline,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = strategy.headlineTextStyle,
        )
        // showDot takes a Boolean from the item's color set, not a color.
        MetadataRow(
            author = item.author,
            date = item.date,
            style = strategy.authorTextStyle,
            textColor = colors.metadataPrimary,
            showDot = colors.metadataDotSeparator,
        )
    }
}

@Composable
fun MetadataRow(
    author: String,
    date: String?,
    style: TextStyle,
    textColor: Color,
    showDot: Boolean,
) {
    // Empty strings become null here, so one null check per field covers both cases below.
    val author = if (author.isNotEmpty()) author else null
    val date = if (!date.isNullOrEmpty()) date else null
    // For example, author "" and date null both become null, so nothing is emitted, not even the
    // tagged Row.
    if (author == null && date == null) return

    // spacedBy puts the gap only between children that are actually emitted, so a lone author gets
    // no stray spacing.
    Row(
        modifier = Modifier.testTag("featured-video-metadata-id"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.s),
    ) {
        if (author != null) {
            Text(
                text = author,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = style,
            )
        }
        // The dot only separates two visible texts. Author "A" with date null shows no dot even
        // when showDot is true.
        if (author != null && date != null && showDot) {
            DotIndicator(colorArgb = textColor, size = 4.dp)
        }
        if (date != null) {
            Text(
                text = date,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = style,
            )
        }
    }
}
