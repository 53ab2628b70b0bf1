@file:JvmName("VideoThumbnailKt")

package app.badge

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import designsystem.component.Image
import app.designsystem.theme.BeaconTheme

/**
 * A reusable video thumbnail component with a badge overlay and duration display.
 *
 * @param badge The badge type to display.
 * @param imageUrl URL of the thumbnail image.
 * @param duration Duration string to display in the bottom-start corner.
 * @param itemId Unique identifier for test tagging.
 * @param modifier Modifier for the thumbnail container.
 * @param aspectRatio Aspect ratio of the thumbnail (default: 3:2).
 */
@Composable
fun VideoThumbnail(
    badge: BadgeType,
    imageUrl: String,
    duration: String,
    itemId: String,
    modifier: Modifier,
    aspectRatio: Float = 3f / 2f,
) {
    // The clip sits on the outer Box, so both the image and the badge overlay are cut to the
    // medium shape. The item id in each test tag keeps thumbnails in a list apart.
    Box(
        modifier = modifier
            .testTag("video-thumbnail-id-%s".format(itemId))
            .clip(BeaconTheme.shapes.medium),
        contentAlignment = Alignment.Center,
    ) {
        // The aspect ratio on the image sets the Box height. Crop fills that area without
        // letterboxing. A null description leaves the image out of accessibility announcements.
        Image(
            imageUrl = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .testTag("video-thumbnail-image-id-%s".format(itemId))
                .aspectRatio(aspectRatio),
            scale = ContentScale.Crop,
        )

        // matchParentSize takes the image's bounds without changing the Box's measured size. The
        // top padding is smaller than the other three sides.
        Box(
            modifier = Modifier
                .matchParentSize()
                .padding(
                    start = BeaconTheme.spacing.medium,
                    top = BeaconTheme.spacing.small,
                    end = BeaconTheme.spacing.medium,
                    bottom = BeaconTheme.spacing.medium,
                ),
            contentAlignment = Alignment.BottomStart,
        ) {
            VideoThumbnailBadge(
                badgeType = badge,
                text = duration,
            )
        }
    }
}
