/*
 * Renders one video item as a rail card. RailComponent is the entry point and picks a layout by
 * rail type. PROMO items get a square image with a gradient, and the title and synopsis are drawn
 * over it. Every other type gets a 2:1 thumbnail followed by a text block with the title, synopsis
 * and a formatted date. Each thumbnail layers its pieces in a Box, and test tags built from the
 * item id are attached throughout so UI tests can find each element.
 */
package rail

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model.RailType
import app.model.video.Thumbnail
import app.model.video.Video2
import app.badge.durationFlag
import app.ui.util2.formatDate
import designsystem.component.Image
import designsystem.icons.AppColors
import designsystem.icons.AppTypography
import designsystem.icons.Spacing

/**
 * Title and synopsis are each skipped when null or blank, so an item with neither emits nothing.
 * Each is capped at three lines and has no overflow setting, so extra text is clipped rather than
 * ellipsized.
 */
@Composable
fun DescriptionComponent(
    item: Video2,
    fontStyleTitle: TextStyle,
    fontStyleDescription: TextStyle
) {
    val title = item.title
    if (title != null && !title.isBlank()) {
        Text(
            title,
            color = AppColors.textPrimary,
            style = fontStyleTitle,
            maxLines = 3,
            modifier = Modifier.testTag("rail-video-title-id-" + item.id)
        )
    }
    val description = item.synopsis
    if (description != null && !description.isBlank()) {
        Text(description, color = AppColors.textPrimary, style = fontStyleDescription, maxLines = 3)
    }
}

@Composable
fun GradientOverlay(modifier: BoxScope) {
    with(modifier) {
        Box(
            Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, AppColors.overlay)
                    )
                )
        )
    }
}

@Composable
fun NowPlayingBadge(modifier: Modifier = Modifier) {
    val label = stringResource(R.string.label_now_playing)
    Text(
        text = label,
        textAlign = TextAlign.Right,
        color = AppColors.textSecondary,
        style = MaterialTheme.typography.labelLarge,
        modifier = modifier
            .testTag("rail-video-now-playing-id")
            .padding(
                end = Spacing.small,
                top = Spacing.xSmall
            )
    )
}

@Composable
fun RailComponent(
    modifier: Modifier = Modifier,
    item: Video2,
    onClick: () -> Unit,
    railType: RailType,
    minHeight: Dp? = null
) {

    // A minimum height is applied only when minHeight is positive, so null or 0.dp leave the card
    // unconstrained. For example, 120.dp gives heightIn(min = 120.dp), and a shorter card grows to
    // that height.
    val rowModifier = modifier.then(
        if (minHeight != null && minHeight > 0.dp) {
            Modifier.heightIn(min = minHeight)
        } else {
            Modifier
        }
    )
    // The click handler sits on the whole column, so a tap on either the image or the text calls
    // onClick.
    Column(
        modifier =  rowModifier
            .clickable { onClick() }
            .testTag("rail-video-id-" + item.id),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {

        when(railType) {
            // The promo layout draws its text over the image, so RailDescriptionComponent is
            // reached only in the else branch.
            RailType.PROMO -> {
                VideoThumbnailLargePromo(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    item = item
                )
            }
            else -> {
                // isLive is not passed and stays false, so rail cards built here never show the
                // now-playing overlay.
                VideoThumbnail(
                    Modifier
                        .padding(bottom = Spacing.xSmall)
                        .fillMaxWidth()
                        .aspectRatio(2f),
                    thumbnail = item.thumbnail,
                    id = item.id
                )
                RailDescriptionComponent(item = item, railType = railType)
            }
        }
    }
}

@Composable
fun RailDescriptionComponent(
    item: Video2,
    railType: RailType
    ) {
    val eyebrowText = item.eyebrowText
    if (eyebrowText != null && !eyebrowText.isBlank()) {
        // Eyebrow text is checked but not rendered.
    }
    Column(
        modifier = Modifier.testTag("rail-description-id-" + item.id),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Spacing.xSmall)
    ) {
        // RailComponent calls this only for non-PROMO types, so the PROMO font choices apply only
        // when this is called directly with PROMO.
        DescriptionComponent(
            item,
            fontStyleTitle = if (railType==RailType.PROMO) MaterialTheme.typography.titleSmall else AppTypography.titleLarge,
            fontStyleDescription = if (railType==RailType.PROMO) MaterialTheme.typography.bodyMedium else MaterialTheme.typography.bodySmall
        )
        // A non-null updated value wins over published and sets isUpdated. If updated is null and
        // published is "x", formatDate("x", false) is used. If updated is blank, it still wins
        // over published and then fails the blank check below, so no date is shown.
        val isUpdated: Boolean = item.updated != null
        val date: String? = if (item.updated != null) item.updated else item.published
        if (date != null && !date.isBlank()) {
            val media = formatDate(date, isUpdated)
            Text(
                media,
                color = AppColors.date,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.testTag("rail-video-date-id-" + item.id)
            )
        }
    }

}

@Composable
fun VideoDescription(
    topText: String?,
    bottomText: String?
) {
    // The headline is uppercased and kept to one line, while the bottom text gets up to three
    // lines with an ellipsis. Each is skipped when null or blank.
    if (topText != null && !topText.isBlank()) {
        Text(
            text = topText.uppercase(),
            style = MaterialTheme.typography.labelLarge,
            color = AppColors.textSecondary,
            modifier = Modifier
                .testTag("rail-video-description-headline-id")
                .padding(
                    horizontal = Spacing.large,
                    vertical = 0.dp
                ),
            maxLines = 1
        )
    }
    if (bottomText != null && !bottomText.isBlank()) {
        Text(
            text = bottomText,
            style = MaterialTheme.typography.titleMedium,
            color = AppColors.textSecondary,
            modifier = Modifier
                .testTag("rail-video-description-headline-description-id")
                .padding(start = Spacing.large, top = Spacing.xSmall, end = Spacing.large, bottom =  Spacing.large),
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
fun VideoThumbnail(
    modifier: Modifier = Modifier,
    thumbnail: Thumbnail,
    id: String,
    isLive: Boolean = false
) {

    // Children draw in order, so the live overlay and badge cover the image, and the duration flag
    // is drawn last on top of everything at bottom start.
    Box(
        modifier = modifier.testTag("rail-video-thumbnail-id-$id"),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            thumbnail.thumbnailUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        if(isLive) {
            Box(Modifier.matchParentSize().background(AppColors.overlay))
            NowPlayingBadge(
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }

        // Two different tags reach the flag, one as the testTag argument and one on the modifier.
        durationFlag(
            duration = thumbnail.duration,
            enabled = true,
            testTag = "thumbnail-play-id-$id",
            modifier = Modifier
                .align(Alignment.BottomStart)
                .testTag("thumbnail-duration-id-$id"),
        )
    }
}

@Composable
fun VideoThumbnailLargePromo(
    modifier: Modifier = Modifier,
    item: Video2
) {

    // The image fills the box and the gradient darkens its lower part. The text column is anchored
    // at bottom start, so the title and synopsis sit over the darkest area.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            item.thumbnail.thumbnailUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        GradientOverlay(this)
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {

            VideoDescription(
                item.title,
                item.synopsis
            )
            // Unlike VideoThumbnail, no modifier or test tag is passed here, so this flag follows
            // the column's layout directly under the text.
            durationFlag(
                duration = item.thumbnail.duration,
                enabled = true,
            )
        }

    }
}
