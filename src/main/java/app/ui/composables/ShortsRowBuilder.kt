/*
 * Fills a LazyListScope with one item per list element. Each item gets a key, a content type and a
 * composable body built from the same list, the fixed card size and the click callback.
 */
package app.ui.composables

import app.player.compose.BadgeContentSlot
import app.carousel.ListGetLambda
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

class ShortsRowBuilder(
    val items: List<Any?>,
    val itemWidth: Float,
    val itemHeight: Float,
    val itemContent: (Any?) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope): Unit {
        val itemKey = BadgeContentSlot(8)
        // An empty list adds no items.
        p1.items(
            count = items.size,
            key = IndexedItemKey(itemKey, items, 0),
            contentType = ListGetLambda(items, 2),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                ListItemContentFactory(items, itemWidth, itemHeight, itemContent),
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
    }
}
