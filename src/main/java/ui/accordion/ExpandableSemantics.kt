/*
 * Supplies accessibility semantics for an expandable item. While the state reports expanded it
 * offers a collapse action, and otherwise an expand action. Each action passes the new value to
 * onToggle and returns true to report it handled.
 */
package ui.accordion

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.heading

class ExpandableSemantics(
    private val kind: Int,
    private val onToggle: (Boolean) -> Unit,
    private val state: ExpandableState,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Kind 0 also marks the node as a heading, while every other kind gets only the actions.
        when (kind) {
            0 -> {
                semantics.heading()
                if (state.isExpanded) {
                    semantics.collapse { onToggle.invoke(false); true }
                } else {
                    semantics.expand { onToggle.invoke(true); true }
                }
            }
            else -> {
                val onToggle = onToggle
                if (state.isExpanded) {
                    semantics.collapse { onToggle(false); true }
                } else {
                    semantics.expand { onToggle(true); true }
                }
            }
        }
    }
}
