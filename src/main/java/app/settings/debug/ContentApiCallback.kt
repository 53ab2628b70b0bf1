/*
 * Turns a target and an index into a no-argument callback. Kinds 0 and 1 call the target as (Int)
 * -> Unit with the index and return Unit; other kinds return the c_2 target's G()[index].
 */
package app.settings.debug

import mn.c_2

class ContentApiCallback(
    private val target: Any,
    private val index: Int,
    private val kind: Int,
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val onColumnVisible = target as (Int) -> Unit
                onColumnVisible(index)
                Unit
            }
            1 -> {
                val onReleaseFailed = target as (Int) -> Unit
                onReleaseFailed(index)
                Unit
            }
            else -> {
                val source = target as c_2
                source.G()[index]
            }
        }
    }
}
