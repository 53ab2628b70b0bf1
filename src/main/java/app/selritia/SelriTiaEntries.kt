/*
 * Lays out a vertical timeline of short text entries, each row pairing a SelriTiaEntryIndicator
 * with at most two lines of text. Semantics describe the column as a one-column collection with
 * one row per entry, and each row reports its own index, so accessibility services can announce
 * its position. The isFirst and isLast flags computed per row tell the indicator and the text
 * padding where the list starts and ends.
 */
package app.selritia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.designsystem.theme.BeaconTheme

/**
 * An empty list still emits the Column, with collection info reporting zero rows and no children.
 */
@Composable
fun SelriTiaEntries(
    id: String,
    entries: List<String>,
    modifier: Modifier = Modifier
) {

    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    val colors = BeaconTheme.colors

    Column(
        modifier = modifier.semantics {
            // rowCount equals the number of rows emitted below, so every item index from 0 to size
            // minus 1 falls inside it. For example, three entries give rowCount 3 and rows 0, 1
            // and 2.
            collectionInfo = CollectionInfo(
                rowCount = entries.size,
                columnCount = 1
            )
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        entries.forEachIndexed { index, entry ->
            val isFirst = index == 0
            // With a single entry, index 0 is both first and last, so both flags are true for that
            // row.
            val isLast = index == entries.lastIndex
            // Min intrinsic height sizes the row to its text, so the indicator's fillMaxHeight
            // matches it. Merging makes each entry one accessible item, tagged e.g.
            // "selritia-entry-id-42-0".
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .testTag("selritia-entry-id-$id-$index")
                    .semantics(mergeDescendants = true) {
                        collectionItemInfo = CollectionItemInfo(
                            rowIndex = index,
                            rowSpan = 1,
                            columnIndex = 0,
                            columnSpan = 1
                        )
                    },
                horizontalArrangement = Arrangement.spacedBy(spacing.medium),
                verticalAlignment = Alignment.Top
            ) {
                // fillMaxHeight stretches the indicator to the row height set by the text. That
                // height includes the text's bottom padding, so the indicator spans the gap to the
                // next entry.
                SelriTiaEntryIndicator(
                    isFirst = isFirst,
                    isLast = isLast,
                    modifier = Modifier
                        .fillMaxHeight()
                        .semantics {
                            // The indicator is hidden from accessibility so the merged row is read
                            // as the entry text alone.
                            hideFromAccessibility()
                        }
                )
                // weight(1f) gives the text all the width left after the indicator and the
                // spacing. The offset moves only where the text is drawn, not the size it
                // measures. The entries are spaced apart only by this bottom padding, because the
                // Column adds no gap. The last row gets no padding, so its indicator stops at the
                // text.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .offset(y = - spacing.textOffset)
                        .padding(bottom = if (isLast) 0.dp else spacing.medium),
                    text = entry,
                    style = typography.labelSmBold.copy(
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = 13.2.sp
                    ),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    color = colors.brandTertiary
                )
            }
        }
    }
}
