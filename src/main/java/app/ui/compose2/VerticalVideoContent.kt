/*
 * Lays out one vertical-video story as a row, with a fixed-width thumbnail on the left and a text
 * column taking the remaining width. The row's height is set to its children's minimum intrinsic
 * height, so the text column's fillMaxHeight matches the thumbnail's height. SpaceBetween then
 * pins the eyebrow slot to the top and the headline block to the bottom. Every test tag is built
 * from id, so ids must differ between sibling items for tests to tell them apart.
 */
@file:JvmName("VerticalVideoContent")

package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.designsystem.theme.BeaconTheme
import app.ui.component.EyeBrow
import app.ui.component.EyeBrowStyle
import media.thumbnail.ContentKind
import media.thumbnail.Duration
import media.thumbnail.TopStoriesHeadline
import media.thumbnail.topStoriesMediaThumbnail

@Composable
fun VerticalVideoContent(
    id: String,
    imageUrl: String,
    eyebrow: String?,
    headline: String,
    title: String?,
    overlayLabel: String,
    duration: String,
    modifier: Modifier = Modifier,
) {
    val spacing = BeaconTheme.spacing
    val colors = BeaconTheme.colors

    // Without IntrinsicSize.Min the row has no fixed height for the text column's fillMaxHeight to
    // fill, so SpaceBetween would have no spare space to distribute.
    Row(
        modifier =
            modifier.height(
                IntrinsicSize.Min,
            ),
        horizontalArrangement =
            Arrangement.spacedBy(
                spacing.itemGap,
            ),
        verticalAlignment = Alignment.Top,
    ) {
        // The height comes from the fixed width and the aspect ratio. The tag embeds the id, so id
        // "42" gives "vertical-video-thumbnail-id-42".
        topStoriesMediaThumbnail(
            id = id,
            imageUrl = imageUrl,
            modifier =
                Modifier
                    .width(VerticalVideoThumbnailWidth)
                    .aspectRatio(VerticalVideoThumbnailAspectRatio)
                    .testTag(
                        "vertical-video-thumbnail-id-%s".format(id),
                    ),
            duration = Duration(duration),
            contentDescription = "vertical video thumbnail",
        )
        // weight(1f) gives this column whatever width is left after the thumbnail and the itemGap
        // spacing.
        Column(
            modifier =
                Modifier
                    .weight(
                        1f,
                    ).fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // The Box is emitted even when there is no eyebrow. The column therefore always has
            // two children, and SpaceBetween still keeps the headline block at the bottom.
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // The null-or-empty check smart-casts eyebrow to a non-null String. A blank string
                // such as a single space still renders a badge.
                if (!eyebrow.isNullOrEmpty()) {
                    EyeBrow(
                        text = eyebrow,
                        color = colors.getHoverAlt(),
                        background = colors.getBrandPrimary(),
                        testTag = "vertical-video-eyebrow-id-%s".format(id),
                        style =
                            EyeBrowStyle(
                                cornerShape = BeaconTheme.shapes.md,
                                horizontalPadding = BeaconTheme.spacing.tightGap,
                                verticalPadding = BeaconTheme.spacing.compactGap,
                                textStyle = BeaconTheme.typography.bodyXsBoldSansSerif,
                                textColor = BeaconTheme.colors.getHighlightDefault,
                                useContainerLowBlur = false,
                                letterSpacing = BeaconTheme.spacing.letterSpacing,
                            ),
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TopStoriesHeadline.headline(
                    text = headline,
                    testTag = "vertical-video-headline-id-%s".format(id),
                    contentKind = ContentKind.VerticalVideo,
                    maxLines = 1,
                )
                if (!title.isNullOrEmpty()) {
                    // A negative offset shifts the title upward only when drawn. Its measured slot
                    // stays in place, so the Spacer and overlay below are not pulled up with it.
                    VerticalVideoTitle(
                        id = id,
                        text = title,
                        modifier =
                            Modifier.offset(
                                y = -spacing.titleOffset,
                            ),
                    )
                }
                // This gap is always present, so the overlay keeps the same distance below the
                // headline whether or not a title is shown.
                Spacer(
                    modifier =
                        Modifier.height(
                            spacing.compactGap,
                        ),
                )
                VideoOverlay(
                    id = id,
                    label = overlayLabel,
                )
            }
        }
    }
}
