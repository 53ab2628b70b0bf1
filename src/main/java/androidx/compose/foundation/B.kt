/*
 * Acts as a Function1 that runs one of six behaviours picked by kind, each casting first, index
 * and second to the types that kind expects. Kinds 0 to 3 pass the stored values and the argument
 * on to scroll placement, list prefetch, text buffer and recompose helpers. Kind 4 adds one row
 * per item to a LazyListScope, and the last kind places two optional placeables. Only kinds 2 and
 * 5 have typed constructors, and the others are built through the primary one.
 */
package androidx.compose.foundation

import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.`LazyListState$prefetchScope$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.b
import androidx.compose.runtime.Composition
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.Placeable
import row.RowItemLambda
import w.O_2

class B(
    val first: Any?,
    val index: Int,
    val second: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    // kind = 2
    constructor(
        firstTag: Int,
        body: String,
        selfClosedTags: List<*>,
    ) : this(first = body, index = firstTag, second = selfClosedTags, kind = 2)

    // kind = 5
    constructor(
        underlinePlaceable: Placeable?,
        categoryRowY: Int,
        categoryRowPlaceable: Placeable?,
    ) : this(
        first = categoryRowPlaceable,
        index = categoryRowY,
        second = underlinePlaceable,
        kind = 5,
    )

    /**
     * Any kind above 4 takes the final placement branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> ScrollNode.a(first as ScrollNode, this.index, second as Placeable, p1 as Placeable.PlacementScope)
            1 -> `LazyListState$prefetchScope$1`.a(
                first as Function1<Any?, Any?>,
                this.index,
                second as LazyListMeasureResult,
                p1 as LazyLayoutPrefetchState.PrefetchResultScope,
            )

            // The helper receives the body, the tags and then firstTag, which differs from the
            // constructor's parameter order.
            2 -> b(first as String, second as List<Any?>, this.index, p1 as TextFieldBuffer)

            3 -> RecomposeScopeImpl.a(first as RecomposeScopeImpl, this.index, second as O_2, p1 as Composition)
            4 -> {
                val scope = p1 as LazyListScope
                val items = first as List<Any?>
                val onItemClicked = second as Function1<Any?, Any?>
                // The item count is the list size, and no key or content type is given. The stored
                // index is passed to every row's lambda along with the list and click callback.
                scope.items(
                    items.size,
                    itemContent = composableLambdaInstance(-1403563794, true, RowItemLambda(items, onItemClicked, this.index)),
                )
                Unit
            }

            // Places the underline at the given y, then the category row at the origin
            else -> {
                val scope = p1 as Placeable.PlacementScope
                // The kind-5 constructor swaps its arguments, so second holds the underline and
                // first holds the category row.
                val underlinePlaceable = second as Placeable?
                if (underlinePlaceable != null) {
                    // The underline goes at x 0 and y equal to the stored categoryRowY, so an
                    // index of 48 places it at (0, 48). Each placeable is skipped when null.
                    with(scope) { underlinePlaceable.place(0, this@B.index) }
                }
                val categoryRowPlaceable = first as Placeable?
                if (categoryRowPlaceable != null) {
                    with(scope) { categoryRowPlaceable.place(0, 0) }
                }
                Unit
            }
        }
}
