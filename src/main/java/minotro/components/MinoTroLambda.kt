/*
 * A Function1 whose behaviour is picked by the constructor's kind, applying one stored Float to
 * whatever its single argument is: a lazy list, a graphics layer or inspector info.
 */
package minotro.components

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.InspectorInfo

class MinoTroLambda(private val value: Float, private val kind: Int) : Function1<Any?, Unit> {

    // kind 0 fills a lazy column, 1 sets a graphics layer's alpha, anything else reports padding to the inspector
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The argument must have the type its kind expects; otherwise the cast throws
                // ClassCastException.
                val scope = p1 as LazyListScope
                // Copying value into a local lets the item lambdas capture just the Float rather
                // than this object.
                val b = value
                scope.item { MinoTroLambda2(b, kind = 1)() }
                scope.item { MinoTroLambda2(b, kind = 2)() }
                scope.item { MinoTroLambda2(b, kind = 3)() }
                scope.item { MinoTroLambda2(b, kind = 4)() }
                scope.item { MinoTroLambda2(b, kind = 5)() }
                scope.item(content = ComposableLambdaHolderQ.itemContent)
            }
            1 -> {
                val scope = p1 as GraphicsLayerScope
                scope.alpha = value
            }
            else -> {
                PaddingKt.d(value, p1 as InspectorInfo)
            }
        }
    }
}
