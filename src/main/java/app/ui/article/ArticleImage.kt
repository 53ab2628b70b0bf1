/*
 * Renders an article's image as a full-width 16:9 picture clipped to the theme's medium shape and
 * tagged with the article id for UI tests. For video media it also shows a duration flag in the
 * bottom-start corner. A null or empty URL draws nothing.
 */
package app.ui.article

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.designsystem.theme.BeaconTheme
import app.badge.BeaconDurationFlag
import designsystem.component.Image
import feed.DefaultMediaType
import feed.VideoMediaType
import media.MediaType

@Composable
fun ArticleImage(
    id: String,
    imageUrl: String?,
    modifier: Modifier = Modifier,
    mediaType: MediaType,
) {
    // Returning early also drops the caller's modifier, so no space is kept for a missing image.
    if (imageUrl.isNullOrEmpty()) return
    val shapes = BeaconTheme.shapes
    val spacing = BeaconTheme.spacing
    val imageModifier =
        modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .clip(shapes.md)
            .testTag("article-thumbnail-id-%s".format(id))

    Box(modifier = imageModifier, contentAlignment = Alignment.TopStart) {
        // matchParentSize gives the image the Box's size, which comes from the full width and the
        // 16:9 ratio, without changing that size.
        Image(
            url = imageUrl,
            contentDescription = "article image",
            modifier = Modifier.matchParentSize(),
            backgroundColor = Color.Transparent,
        )
        when (mediaType) {
            is VideoMediaType -> {
                BeaconDurationFlag(
                    text = "00:05:04",
                    modifier =
                        Modifier
                            .align(Alignment.BottomStart)
                            .padding(spacing.contentPadding),
                )
            }
            DefaultMediaType -> {}
        }
    }
}
