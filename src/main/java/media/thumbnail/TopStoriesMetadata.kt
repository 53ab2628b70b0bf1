/*
 * Renders a story's byline as author names followed by a timestamp, each as styled text with an
 * optional test tag. TopStoriesMetadata joins the author list into one string with a localized
 * connective word and hands it to AuthorText. It then places AuthorText and Timestamp in a
 * container chosen by AuthorLayout. Colors, typography and spacing come from the Beacon theme
 * composition locals, so these must be called inside that theme.
 */
package media.thumbnail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import app.designsystem.theme.BeaconTheme.LocalColors
import app.designsystem.theme.BeaconTheme.LocalSpacing
import app.designsystem.theme.BeaconTheme.LocalTypography
import com.eltevio.android.R

/**
 * Author text is cut to two lines with an ellipsis. A null test tag becomes an empty tag rather
 * than skipping the modifier.
 */
@Composable
fun AuthorText(
    authors: String,
    authorColor: Color,
    testTag: String?,
    modifier: Modifier = Modifier
) = Text(
    text = authors,
    modifier = modifier.testTag(testTag ?: ""),
    color = authorColor,
    overflow = TextOverflow.Ellipsis,
    maxLines = 2,
    style = LocalTypography.current.labelSmBold
)

/**
 * Unlike AuthorText, this sets no line limit or overflow, so a long timestamp wraps instead of
 * being truncated.
 */
@Composable
fun Timestamp(
    timestamp: String,
    timestampColor: Color,
    testTag: String?,
    modifier: Modifier = Modifier
) = Text(
    text = timestamp,
    modifier = modifier.testTag(testTag ?: ""),
    color = timestampColor,
    style = LocalTypography.current.labelSmMedium
)

/**
 * The test tag parameters have no defaults, so callers must pass them, even if only as null.
 */
@Composable
fun TopStoriesMetadata(
    authors: List<String>,
    timestamp: String,
    modifier: Modifier = Modifier,
    authorLayout: AuthorLayout = AuthorLayout.Auto,
    authorsColor: Color = LocalColors.current.pressedAlt,
    timestampColor: Color = LocalColors.current.toastDefault,
    authorsTestTag: String?,
    timestampTestTag: String?,
) {
    val spacing = LocalSpacing.current
    // The connective comes from a string resource, so the joined text follows the current locale.
    val and = stringResource(id = R.string.feature_settings_ui_common_and)
    // Joins the authors as "A", "A and B" or "A, B and C"
    val authorsText = when (authors.size) {
        // An empty list still renders an empty AuthorText, so the layout's spacing still appears
        // before the timestamp.
        0 -> ""
        1 -> authors.single()
        2 -> authors[0] + " " + and + " " + authors[1]
        else -> authors.dropLast(1)
            .joinToString(separator = ", ") + " " + and + " " + authors.last()
    }
    // Every branch emits the same two children in the same order, and only the container differs.
    // mergeDescendants lets accessibility services read the author and timestamp as one node.
    when (authorLayout) {
        AuthorLayout.Auto -> {
            // FlowRow moves the timestamp onto its own line when it does not fit beside the
            // authors, and the vertical spacing separates the lines.
            FlowRow(
                modifier = modifier.semantics(mergeDescendants = true) { },
                horizontalArrangement = Arrangement.spacedBy(spacing.horizontal),
                verticalArrangement = Arrangement.spacedBy(spacing.vertical),
                content = {
                    AuthorText(
                        authors = authorsText,
                        authorColor = authorsColor,
                        testTag = authorsTestTag
                    )
                    Timestamp(
                        timestamp = timestamp,
                        timestampColor = timestampColor,
                        testTag = timestampTestTag
                    )
                }
            )
        }

        AuthorLayout.Row -> {
            // Row keeps both on one line. Top alignment lines the timestamp up with the first line
            // of a two-line author text.
            Row(
                modifier = modifier.semantics(mergeDescendants = true) { },
                horizontalArrangement = Arrangement.spacedBy(spacing.horizontal),
                verticalAlignment = Alignment.Top,
                content = {
                    AuthorText(
                        authors = authorsText,
                        authorColor = authorsColor,
                        testTag = authorsTestTag
                    )
                    Timestamp(
                        timestamp = timestamp,
                        timestampColor = timestampColor,
                        testTag = timestampTestTag
                    )
                }
            )
        }

        AuthorLayout.Column -> {
            // Column always stacks the timestamp under the authors, so only vertical spacing
            // applies.
            Column(
                modifier = modifier.semantics(mergeDescendants = true) { },
                verticalArrangement = Arrangement.spacedBy(spacing.vertical),
                horizontalAlignment = Alignment.Start,
                content = {
                    AuthorText(
                        authors = authorsText,
                        authorColor = authorsColor,
                        testTag = authorsTestTag
                    )
                    Timestamp(
                        timestamp = timestamp,
                        timestampColor = timestampColor,
                        testTag = timestampTestTag
                    )
                }
            )
        }
    }
}
