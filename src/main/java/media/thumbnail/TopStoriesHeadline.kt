/*
 * Renders headline text in the brand colour, cut with an ellipsis after maxLines lines (three by
 * default), with a type style chosen by content kind.
 */
package media.thumbnail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.designsystem.theme.BeaconTheme

@Composable
fun headline(
    text: String,
    contentDescription: String,
    modifier: Modifier.Companion = Modifier,
    contentKind: ContentKind = ContentKind.Default,
    maxLines: Int = 3,
) {
    // contentDescription only becomes the test tag here, and the Text node is then hidden from
    // accessibility services.
    Text(
        text = text,
        modifier = modifier
            .testTag(contentDescription)
            .semantics {
                @Suppress("DEPRECATION")
                hideFromAccessibility()
            },
        color = BeaconTheme.colors.brandTertiary,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        style = when (contentKind) {
            // Default, video, vertical video and podcast kinds use the book heading style forced
            // to normal weight.
            ContentKind.Default, ContentKind.Video, ContentKind.VerticalVideo, ContentKind.Podcast -> BeaconTheme.typography.headingSmBook.copy(
                fontWeight = FontWeight.Normal
            )

            // Editorialized and desk-style kinds use the bold sans-serif heading; this when has no
            // else branch, so any other kind needs a branch here.
            ContentKind.Editorialized,
            ContentKind.DeskStyleEditorialized,
            ContentKind.DeskStyleUnique,
            -> BeaconTheme.typography.headingXxsBoldSansSerif
        },
    )
}
