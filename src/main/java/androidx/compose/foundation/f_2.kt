/*
 * Each invoke call casts the two stored values to the types that kind expects and forwards them to
 * one static helper. Kinds 0 and 1 are fixed; any other value falls through to FocusableNode.b.
 */
package androidx.compose.foundation

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.G

// Shared body for several no-argument lambdas; kind selects which one runs.
class f_2(
    val first: Any,
    val second: Any,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> BackgroundNode.a(first as BackgroundNode, second as ContentDrawScope)
            1 -> MarqueeModifierNode.c(first as MarqueeSpacing, second as MarqueeModifierNode)
            else -> FocusableNode.b(first as G, second as FocusableNode)
        }
    }
}
