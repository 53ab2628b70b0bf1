/*
 * Builds content for lazy layouts from source, and variant picks the job. Variants 0 to 2 turn a
 * map into key-value pairs and register one lazy item per pair. Variants 3 and 4 pass an Int index
 * and source on to LazyStaggeredGridIntervalContent. Any other variant sets collection semantics
 * from a list's size.
 */
package composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import minotro.components.LazyItemRenderer
import app.ui.dispatch.ListIndexer

class ListContentBuilder(
    @JvmField val source: Any?,
    @JvmField val variant: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = p1 as LazyListScope
                // Pairs come out in the map's iteration order, so item order follows the map; an
                // empty map registers no items.
                val list = (source as Map<*, *>).toList()
                // No key is passed, so items are identified by position; variants 0 to 2 differ
                // only in the numbers given to ListIndexer and LazyItemRenderer.
                scope.items(list.size, null, ListIndexer(list, 10),
                    ComposableLambdaKt.composableLambdaInstance(802480018, true, LazyItemRenderer(list, 4)))
                return Unit
            }
            1 -> {
                val scope = p1 as LazyListScope
                val list = (source as Map<*, *>).toList()
                scope.items(list.size, null, ListIndexer(list, 13),
                    ComposableLambdaKt.composableLambdaInstance(802480018, true, LazyItemRenderer(list, 7)))
                return Unit
            }
            2 -> {
                val scope = p1 as LazyListScope
                val list = (source as Map<*, *>).toList()
                scope.items(list.size, null, ListIndexer(list, 14),
                    ComposableLambdaKt.composableLambdaInstance(802480018, true, LazyItemRenderer(list, 8)))
                return Unit
            }
            3 -> {
                return LazyStaggeredGridIntervalContent.g(p1 as Int, source)
            }
            4 -> {
                return LazyStaggeredGridIntervalContent.e(p1 as Int, source)
            }
            else -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Reports one column and one row per element; source must be a List here, not a
                // Map.
                SemanticsPropertiesKt.setCollectionInfo(receiver, CollectionInfo((source as List<*>).size, 1))
                return Unit
            }
        }
    }
}
