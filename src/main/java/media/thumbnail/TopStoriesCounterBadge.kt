/*
 * Draws a circular numbered badge whose number is shown as text, read as its accessibility
 * description and embedded in its test tag.
 */
package media.thumbnail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme

@Composable
fun counterBadge(
    indexLabel: Int,
    modifier: Modifier.Companion = Modifier,
    size: Dp = 33.dp,
    backgroundColor: Color = BeaconTheme.colors.menuDefault,
    textColor: Color = BeaconTheme.colors.brandTertiary,
) {
    // defaultMinSize keeps at least a size-by-size circle (33 dp by default) but lets it grow if
    // the text needs more room; for example, index 7 gives the tag top-stories-counter-badge-id-7.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = size, minHeight = size)
            .background(color = backgroundColor, shape = CircleShape)
            .testTag("top-stories-counter-badge-id-%s".format(indexLabel))
            .semantics {
                // Screen readers announce only the bare number, for example 3, with no extra
                // wording.
                contentDescription = indexLabel.toString()
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = indexLabel.toString(),
            color = textColor,
            style = BeaconTheme.typography.bodySmBold,
        )
    }
}
