/*
 * A stored receiver plus a kind tag lets this class stand in for seven one-argument lambdas.
 * invoke casts the receiver and the argument to the types that kind needs and forwards both to one
 * static helper.
 */
package androidx.compose.foundation

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.C

// Shared body for several one-argument lambdas; kind selects which one runs.
class r_2(
    val receiver: Any,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Kinds 0 to 5 are fixed, and every other value reaches ScrollState.e, so a wrong tag
        // fails with a ClassCastException.
        return when (kind) {
            0 -> `ClickableNode$createPointerInputNodeIfNeeded$1`.a(receiver as ClickableNode, value as Offset)
            1 -> MarqueeModifierNode.b(receiver as ContentDrawScope, value as DrawScope)
            2 -> MarqueeModifierNode.a(receiver as Placeable, value as Placeable.PlacementScope)
            // Kinds 3 and 5 call this package's own a overloads, which are told apart by the
            // receiver and argument types.
            3 -> a(receiver as BasicTooltipState, value as DisposableEffectScope)
            4 -> BorderModifierNode.b(receiver as BorderModifierNode, value as CacheDrawScope)
            5 -> a(receiver as C, value as TraversableNode)
            else -> ScrollState.e(receiver as ScrollState, value as Float)
        }
    }
}
