/*
 * invoke combines its one argument with two stored values. Kinds 0 and 1 pass two E_2 values and a
 * HandwritingReceiver to HandwritingGestureApi34; any other kind sends a semantics node, its
 * property receiver and an AnnotatedString to CoreTextFieldSemanticsModifierNode.b.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import kotlin.jvm.internal.E_2
import matching.HandwritingReceiver

// Shared body for several one-argument lambdas; kind selects which one runs.
class j_2(
    val first: Any,
    val second: Any,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 1 take the same types and differ only in whether helper a or b runs.
            0 -> HandwritingGestureApi34.a(
                first as E_2, second as E_2,
                value as HandwritingReceiver
            )
            1 -> HandwritingGestureApi34.b(
                first as E_2, second as E_2,
                value as HandwritingReceiver
            )
            else -> CoreTextFieldSemanticsModifierNode.b(
                first as CoreTextFieldSemanticsModifierNode,
                second as SemanticsPropertyReceiver,
                value as AnnotatedString
            )
        }
    }
}
