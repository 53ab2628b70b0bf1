/*
 * Draws a tall short-video card: a cropped thumbnail fills a fixed-ratio box, and a gradient strip
 * along the bottom edge shows a dot and the formatted duration. renderVerticalRail sets up the
 * card's click handling and accessibility label, then hands the bottom strip to
 * renderVideoMetaData. The duration goes through CmpPreferenceUtils.formatTimeOfDay twice: once
 * for the spoken label and once for the visible text.
 */
package rail

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.consent.util.CmpPreferenceUtils
import app.model.video.Video2
import designsystem.component.Image
import designsystem.icons.AppColors
import designsystem.icons.Spacing

object VerticalRailComponent {

    /**
     * The modifier has no default, so the caller sets the width. The height then follows from the
     * aspect ratio below. onVideoClick receives the same Video2 that is drawn.
     */
    @Composable
    fun renderVerticalRail(
        data: Video2,
        modifier: Modifier,
        onVideoClick: (Video2) -> Unit
    ) {

        val context = LocalContext.current
        val resources = context.resources

        // An aspect ratio of 0.5651 makes the height about 1.77 times the width, so a 113dp-wide
        // card is about 200dp tall. Because the click is declared before semantics, the custom
        // role and description replace the defaults for the same node.
        val modifierElement = modifier.testTag("shorts-carousel-card-id-${data.id}")
            .aspectRatio(0.5651f)
            .clickable { onVideoClick.invoke(data) }
            .semantics(
                mergeDescendants =false,
                properties = {
                    val durationText = data.thumbnail.duration?.takeIf { it.isNotBlank() }
                        ?.let { CmpPreferenceUtils.formatTimeOfDay(it) }
                    contentDescription = buildString {
                        // With a non-blank duration, the label reads "<formatted duration>, <tap
                        // string>". A null or blank duration drops both the prefix and its comma.
                        durationText?.let { append("$it, ") }
                        append(resources.getString(R.string.label_tap_to_see_short_video))
                    }
                    role = Role.Image
                }
            )

        // Children align TopStart by default. The thumbnail fills the Box, and the metadata row
        // sets BottomStart for itself. The row is drawn over the image because it is declared
        // after it.
        Box( modifier = modifierElement,
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                imageUrl = data.thumbnail.thumbnailUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                scale = ContentScale.Crop,
            )
            // A null duration is passed on as an empty string. The gradient strip and dot are
            // still drawn; only the text depends on the formatted result.
            renderVideoMetaData(
                duration = data.thumbnail.duration ?: "",
                modifier = Modifier.align(Alignment.BottomStart)
                    .testTag("shorts-carousel-duration-id-${data.id}")
            )
        }

    }

    /**
     * The caller's modifier, which carries the alignment and test tag, comes first, and
     * fillMaxWidth and the gradient are appended after it.
     */
    @Composable
    fun renderVideoMetaData(duration: String, modifier: Modifier) {

        // The font scale sizes the dot, so at a scale of 1.3 the 6dp dot becomes 7.8dp.
        val fontScale = LocalDensity.current.fontScale
        // The gradient runs from transparent at the top of the row to 70% black at the bottom,
        // which keeps the white dot and text readable over any thumbnail.
        val background = Brush.verticalGradient(
            0f to Color.Transparent,
            1f to AppColors.black.copy(alpha = 0.7f)
        )

        val modifierElement = modifier
            .fillMaxWidth()
            .background(background)

        // The background is applied before the padding, so the gradient also covers the padded
        // area.
        Row(
            modifier = modifierElement.padding(
                horizontal = Spacing.small,
                vertical = 9.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(Spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.library_ic_circle_24dp),
                contentDescription = "",
                // Indicator dot scales with the user's font size
                modifier = Modifier.size(6.dp * fontScale),
                tint = AppColors.white,
            )
            val formatDuration = CmpPreferenceUtils.formatTimeOfDay(duration)
            // When formatting gives a blank result, the text is left out but the dot stays.
            if (formatDuration.isNotBlank()) {
                // clearAndSetSemantics removes this text from the accessibility tree, so the
                // duration is announced only through the card's content description.
                Text(
                    text = formatDuration,
                    modifier = Modifier.
                    clearAndSetSemantics { },
                    color = AppColors.white,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}
