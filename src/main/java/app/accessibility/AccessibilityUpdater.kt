/*
 * Maps an integer kind, fixed at construction, to one of several single-argument actions. Some
 * kinds write accessibility semantics (content description, traversal index, live region, heading,
 * state description) onto a SemanticsPropertyReceiver. Others return a copy of a FieldChangeModel
 * or RegisterUserInput with one field set to text. Kind 15 joins strings, and any other kind tests
 * the argument for equality with text. The caller must pass an argument of the type its kind
 * expects, or the cast throws ClassCastException.
 */
package app.accessibility

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.traversalIndex
import app.auth3.FieldChangeModel
import identity.RegisterUserInput

internal class AccessibilityUpdater(
    val text: String?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Semantics kinds return Unit, copy kinds return the new object, and the fallback returns a
     * Boolean.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Only this semantics kind tolerates a null text, writing an empty description
            // instead.
            0    -> { val r = p1 as SemanticsPropertyReceiver; r.contentDescription = text ?: ""; Unit }
            // Every kind that uses text!! throws NullPointerException when text is null.
            1    -> { val r = p1 as SemanticsPropertyReceiver; r.contentDescription = text!!; r.traversalIndex = 1f; Unit }
            2    -> { val r = p1 as SemanticsPropertyReceiver; r.contentDescription = text!!; Unit }
            // data class copy() — text is new value for that field
            3    -> (p1 as FieldChangeModel).copy(second = text)
            4    -> (p1 as FieldChangeModel).copy(first = text)
            5    -> (p1 as RegisterUserInput).copy(lastName = text)
            6    -> (p1 as RegisterUserInput).copy(firstName = text)
            7    -> (p1 as RegisterUserInput).copy(password = text)
            8    -> (p1 as RegisterUserInput).copy(email = text)
            9    -> { val r = p1 as SemanticsPropertyReceiver; r.contentDescription = text!!; Unit }
            10   -> { val r = p1 as SemanticsPropertyReceiver; r.contentDescription = text!!; r.liveRegion = LiveRegionMode.Polite; Unit }
            11   -> { val r = p1 as SemanticsPropertyReceiver; r.contentDescription = text!!; Unit }
            12   -> { val r = p1 as SemanticsPropertyReceiver; r.contentDescription = text!!; Unit }
            13   -> { val r = p1 as SemanticsPropertyReceiver; r.contentDescription = text!!; r.heading(); Unit }
            14   -> { val r = p1 as SemanticsPropertyReceiver; r.stateDescription = text!!; Unit }
            // Blank input keeps the longer of input and text; otherwise text is put in front of the input
            15   -> { val s = p1 as String; val t = text!!; if (s.isBlank()) (if (s.length < t.length) t else s) else t + s }
            else -> (p1 as String?) == text
        }
}
