/*
 * Draws one provider list item for a lazy list, marking index 0 as first and calling onClick with
 * the item name when clicked.
 */
package app.ui.dispatch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.sellalix.data.ProviderSection

class ProviderItemContent(
    val section: ProviderSection,
    val itemName: String,
    val index: Int,
    val onClick: (Any?) -> Any?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val sectionName = section.name
        val isFirst = index == 0
        // The click lambda is kept across recompositions and rebuilt only when onClick or itemName
        // changes.
        val onItemClick: () -> Unit = remember(onClick, itemName) { { onClick(itemName) } }
        TvProviderListItem(sectionName, itemName, isFirst, onItemClick)
    }
}
