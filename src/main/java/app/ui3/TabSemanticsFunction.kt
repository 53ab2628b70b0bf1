/*
 * Builds the accessibility semantics of one tab: selection state, tab role and its place in a
 * single-row collection.
 */
package app.ui3

import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

class TabSemanticsFunction(
    val index: Int,
    val selected: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.selected = selected
        receiver.role = Role.Tab
        // The column is the tab's index, matching the one-row collection the bar declares.
        receiver.collectionItemInfo = CollectionItemInfo(
            rowIndex = 0,
            rowSpan = 1,
            columnIndex = index,
            columnSpan = 1,
        )
    }
}
