/*
 * Renders a URL image, clipped and cropped to fill its box, and for some media types layers a
 * corner badge over it. TopStoriesMediaThumbnail stacks children in a Box, so later children paint
 * over the image. The private PlayOverlay is a BoxScope extension because it aligns itself to the
 * parent box's bottom-start corner.
 */
package media.thumbnail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.badge.BeaconDurationFlag
import app.designsystem.theme.BeaconTheme
import designsystem.component.Image
import designsystem.icons.verticalFadeIn
import media.MediaType

private val OVERLAY_SIZE = 28.dp

private val PLAY_ICON_WIDTH = 8.25.dp

private val PLAY_ICON_HEIGHT = 8.99.dp

/**
 * Draws a fixed 28 dp square inset from the bottom-start corner, with the id in its test tag: id
 * "42" gives "media-thumbnail-video-overlay-id-42". Clip runs before background so the fill
 * follows the md shape.
 */
@Composable
private fun BoxScope.PlayOverlay(id: String) {
    Box(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(start = BeaconTheme.spacing.inset, bottom = BeaconTheme.spacing.inset)
            .size(OVERLAY_SIZE)
            .testTag("media-thumbnail-video-overlay-id-%s".format(id))
            .clip(BeaconTheme.shapes.md)
            .background(BeaconTheme.colors.rowDefault),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            // play icon drawable
            painter = painterResource(2131231584),
            contentDescription = "play video",
            modifier = Modifier
                .size(PLAY_ICON_WIDTH, PLAY_ICON_HEIGHT),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(BeaconTheme.colors.tooltipDefault),
        )
    }
}

@Composable
fun TopStoriesMediaThumbnail(
    id: String,
    imageUrl: String?,
    modifier: Modifier,
    mediaType: MediaType = ThumbnailPlaceholder,
    contentDescription: String?,
) {
    // With a null or empty URL nothing is emitted, so the caller's modifier and the test tag are
    // never applied.
    if (imageUrl.isNullOrEmpty()) return

    Box(
        modifier = modifier
            .clip(BeaconTheme.shapes.base)
            .testTag("media-thumbnail-id-%s".format(id)),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            imageUrl = imageUrl,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.Crop,
        )

        // The fade is drawn before the flag so the flag sits on top of it; only Duration gets this
        // scrim.
        if (mediaType is Duration) {
            Box(
                modifier = Modifier.matchParentSize().background(verticalFadeIn),
            )
        }

        // Any other media type leaves the bare image.
        when (mediaType) {
            is ThumbnailVideo -> {
                this.PlayOverlay(id)
            }

            is Duration -> {
                // The is check smart-casts mediaType, so its duration can be read directly.
                BeaconDurationFlag(
                    duration = mediaType.duration,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(BeaconTheme.spacing.inset),
                )
            }

            else -> { /* no-op */
            }
        }
    }
}
