/*
 * Shows an article's summary in the theme's body style and sheetAlt colour, cut to four lines with
 * an ellipsis and tagged by article id. A null or empty summary renders nothing and leaves no gap.
 */
package app.ui.article

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import app.designsystem.theme.BeaconTheme

@Composable
fun ArticleSummary(
    id: String,
    summary: String?,
    modifier: Modifier = Modifier,
) {
    if (summary.isNullOrEmpty()) return
    val typography = BeaconTheme.typography
    val colors = BeaconTheme.colors
    Text(
        text = summary,
        modifier = modifier.testTag("article-summary-id-%s".format(id)),
        color = colors.sheetAlt,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
        style = typography.bodyText,
    )
}
