/*
 * A zero-argument function: kind 0 returns the first ModifierInfo whose coordinates are attached,
 * or null; other kinds return a message string.
 */
package unnamed

import androidx.compose.ui.layout.ModifierInfo

class AttachedModifierLookup(
    val modifiers: List<*>,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            0 -> this.modifiers.firstOrNull { info -> (info as ModifierInfo).coordinates.isAttached }
            else -> "Remote data refresh result: ${this.modifiers}"
        }
}
