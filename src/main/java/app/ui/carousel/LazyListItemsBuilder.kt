/*
 * Acts as a one-argument function that either fills a lazy scope with items or looks one up by
 * link, depending on type. Types 0 and 2 fill a LazyListScope, type 1 fills a LazyGridScope, and
 * type 3 passes the list and callback on. Any other type treats the argument as a link string.
 * Every cast is unchecked, so the argument must match the type.
 */
package app.ui.carousel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.carousel.ListGetLambda
import app.plan.PlanSurfaceContent
import app.ui.composables.DispatchLambda
import app.ui.shows.CarouselItemContent
import app.wordpress.model.PostNode
import com.talrebex.vlauthentication.presentation.uicomponents.d

// type selects which scope the argument is and how the items are laid out
class LazyListItemsBuilder<T>(
    private val items: List<*>,
    private val onClick: (T) -> Unit,
    private val type: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(timestamp: Any?) {
        when (type) {
            0 -> {
                val scope = timestamp as LazyListScope
                // No key is passed, so items are tracked by position; each item is drawn by
                // LazyItemContent type 0, with the list also serving as its state.
                scope.items(
                    count = items.size,
                    key = null,
                    contentType = ListGetLambda(items, 1),
                ) { index ->
                    LazyItemContent(items, items, onClick, 0).invoke(this, index)
                }
            }

            1 -> {
                val scope = timestamp as LazyGridScope
                // The grid is the only scope branch here that passes a key function.
                scope.items(
                    count = items.size,
                    key = DispatchLambda(
                        PlanSurfaceContent(21),
                        items,
                        2
                    ),
                    span = null,
                    contentType = ListGetLambda(items, 4),
                ) { index ->
                    CarouselItemContent(items, onClick, 0).invoke(this, index)
                }
            }

            2 -> {
                val scope = timestamp as LazyListScope
                scope.items(
                    count = items.size,
                    key = null,
                    contentType = ListGetLambda(items, 7),
                ) { index ->
                    CarouselItemContent(items, onClick, 1).invoke(this, index)
                }
            }

            3 -> {
                d(items, onClick, timestamp as LazyListScope)
            }

            else -> {
                // The first PostNode whose link equals the string is passed to onClick; no match
                // does nothing, and an item that is not a PostNode fails the cast.
                val link = timestamp as String
                items.firstOrNull { (it as PostNode).link == link }?.let { onClick(it as T) }
            }
        }
    }
}
