/*
 * Each instance keeps four captured values and a kind tag; when it is invoked with one argument,
 * it casts them back and forwards them, with that argument, to a border drawing helper or a
 * paragraph helper.
 */
package androidx.compose.foundation

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.ParagraphInfo
import java.io.Serializable
import kotlin.jvm.internal.D_2
import kotlin.jvm.internal.E_2
import kotlin.jvm.internal.G

// Shared body for a border drawing lambda (kind 0) and a paragraph lambda (kind 1).
class n private constructor(
    val kind: Int,
    val size: Long,
    val bounds: Any,
    val source: Serializable,
    val filter: Any
) : Function1<Any?, Any?> {

    /**
     * Kind 0 constructor: the Rect, G, size and ColorFilter later go to BorderModifierNode.c,
     * along with the ContentDrawScope passed to invoke.
     */
    constructor(
        bounds: Rect,
        source: G,
        size: Long,
        filter: ColorFilter
    ) : this(0, size, bounds, source, filter)

    /**
     * Kind 1 constructor: the FloatArray, E_2 and D_2 reuse the same fields, so the casts in
     * invoke must match this argument order.
     */
    constructor(
        size: Long,
        bounds: FloatArray,
        source: E_2,
        filter: D_2
    ) : this(1, size, bounds, source, filter)

    /**
     * Any kind other than 0 takes the paragraph branch, so the argument must then be a
     * ParagraphInfo or the cast throws.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> BorderModifierNode.c(
                bounds as Rect,
                source as G,
                size,
                filter as ColorFilter,
                value as ContentDrawScope
            )
            else -> MultiParagraph.b(
                size,
                bounds as FloatArray,
                source as E_2,
                filter as D_2,
                value as ParagraphInfo
            )
        }
    }
}
