/*
 * Writes the layout content into a node's semantics through SemanticsKey.key, passing the first
 * entry of SemanticsKey.properties alongside the receiver.
 */
package app.screen

import constraint.LayoutContent
import constraint.SemanticsKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block that stores [value] on the receiver under [SemanticsKey.key].
 */
internal class SemanticsLambda(
    private val value: LayoutContent,
    private val kind: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Both branches make the same call, so kind does not change what is stored.
        if (kind == 0) {
            SemanticsKey.key.setValue(
                receiver,
                SemanticsKey.properties[0],
                value,
            )
        } else {
            SemanticsKey.key.setValue(
                receiver,
                SemanticsKey.properties[0],
                value,
            )
        }
    }
}
