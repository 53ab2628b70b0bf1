/*
 * Lays out one item as a row with a numbered counter badge beside content supplied by the caller,
 * optionally followed by spacing and a dotted divider. The same indexLabel feeds the badge and the
 * test tags on the column and divider, so each item's tags share one number.
 */
package media.thumbnail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.designsystem.theme.BeaconTheme
import app.ui.theme.SquareDottedDividerHolder.DottedDivider

@Suppress("LongMethod")
@Composable
fun itemFrame(
    indexLabel: Int,
    modifier: Modifier.Companion = Modifier,
    showDivider: Boolean,
    content: @Composable BoxScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("top-stories-item-id-%s".format(indexLabel)),
    ) {
        // The badge box keeps its natural width, and the weighted content box fills the width left
        // after itemSpacing.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.itemSpacing),
            verticalAlignment = Alignment.Top,
        ) {
            // Counter badge
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                counterBadge(indexLabel = indexLabel)
            }
            // Page content
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // Content runs in the weighted box's BoxScope, so it can call align within that
                // area.
                content.invoke(this)
            }
        }

        // When showDivider is false, the column ends right after the row, with no trailing
        // spacing.
        if (showDivider) {
            // spacing between the row and the divider
            Spacer(modifier = modifier.height(BeaconTheme.spacing.dividerSpacing))

            DottedDivider(
                modifier = modifier.testTag("top-stories-divider-id-%s".format(indexLabel))
            )
        }
    }
}
