/*
 * invoke takes no arguments and calls one static helper with the two stored values, cast to the
 * pair its kind needs. Kind 0 uses a core node with an E_2, kind 1 a selection state with a
 * decorator node, and higher kinds a transformed state with a transformation.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.E_2

// Shared body for several no-argument lambdas; kind selects which one runs.
class p_2(
    val first: Any,
    val second: Any,
    val kind: Int
) : Function0 {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> `TextFieldCoreModifierNode$startCursorJob$1`.e(
                first as TextFieldCoreModifierNode, second as E_2
            )
            1 -> `TextFieldDecoratorModifierNode$pointerInputNode$1$1`.e(
                first as TextFieldSelectionState, second as TextFieldDecoratorModifierNode
            )
            // From kind 2 up, first is always a TransformedTextFieldState; kind 2 pairs it with an
            // output transformation for b, and every other kind with a codepoint transformation
            // for a.
            2 -> TransformedTextFieldState.b(
                first as TransformedTextFieldState, second as OutputTransformation
            )
            else -> TransformedTextFieldState.a(
                first as TransformedTextFieldState, second as CodepointTransformation
            )
        }
    }
}
