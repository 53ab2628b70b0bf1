/*
 * Marks a node as one cell of a collection for accessibility services.
 */
package app.ui.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.semantics

/**
 * With the defaults, an item is a single cell in column 0; for example, rowIndex 3 gives the
 * fourth row, one row and one column wide.
 */
fun withSemanticsDefaults(
    modifier: Modifier,
    rowIndex: Int,
    rowSpan: Int = 1,
    columnIndex: Int = 0,
    columnSpan: Int = 1,
    mergeDescendants: Boolean = false,
): Modifier =
    modifier.semantics(mergeDescendants) {
        collectionItemInfo = CollectionItemInfo(rowIndex, rowSpan, columnIndex, columnSpan)
    }
