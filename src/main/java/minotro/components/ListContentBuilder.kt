/*
 * Either fills a lazy list or sets its collection semantics from one list, with an integer variant
 * choosing the action so one class can serve as several callbacks. Lazy-list variants cast the
 * receiver to LazyListScope and semantics variants cast it to SemanticsPropertyReceiver, so a
 * receiver of the wrong kind for its variant throws ClassCastException.
 */
package minotro.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import app.ui.dispatch.ListIndexer

/**
 * Builds lazy list content or collection semantics for [list]; [variant] selects which one.
 */
public class ListContentBuilder(@JvmField public val list: List<*>, @JvmField public val variant: Int) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (variant) {
            // Variants 0 to 2 each emit one item per list entry, pairing a distinct ListIndexer
            // variant with a distinct ListItemContent variant.
            0 -> (receiver as LazyListScope).items(list.size, null, ListIndexer(list, 6)) { index ->
                ListItemContent(list, 1)(this, index, currentComposer, 0)
            }
            1 -> (receiver as LazyListScope).items(list.size, null, ListIndexer(list, 7)) { index ->
                ListItemContent(list, 2)(this, index, currentComposer, 0)
            }
            2 -> (receiver as LazyListScope).items(list.size, null, ListIndexer(list, 8)) { index ->
                ListItemContent(list, 3)(this, index, currentComposer, 0)
            }
            // Emits exactly three fixed items whatever the list size, each a different
            // SectionItemContent variant, so even an empty list yields three.
            3 -> {
                val scope = receiver as LazyListScope
                scope.item { SectionItemContent(list, 0)(this, currentComposer, 0) }
                scope.item { SectionItemContent(list, 1)(this, currentComposer, 0) }
                scope.item { SectionItemContent(list, 2)(this, currentComposer, 0) }
            }
            // Vertical list: one column, one row per entry.
            4 -> (receiver as SemanticsPropertyReceiver).collectionInfo = CollectionInfo(list.size, 1)
            // Horizontal list: one row, one column per entry.
            5 -> (receiver as SemanticsPropertyReceiver).collectionInfo = CollectionInfo(1, list.size)
            else -> (receiver as SemanticsPropertyReceiver).collectionInfo = CollectionInfo(1, list.size)
        }
    }
}
