/*
 * Acts as a Function1 that holds an inclusive int range start..end and a source, and picks a
 * behaviour by kind. Kinds 0 and 1 pass the range and source to a scroll placement helper or a
 * paragraph helper. The last kind treats its argument as an index and evicts the player entry for
 * any index outside the range.
 */
package androidx.compose.foundation

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.ParagraphInfo
import playback.PlaybackPosition
import player.ItemRunnable
import player.PlayerEntry
import app.shorts.pager.AudioFocusController

class C(
    val start: Int,
    val end: Int,
    val kind: Int,
    val source: Any?,
) : Function1<Any?, Any?> {

    // kind = 2
    constructor(
        start: Int,
        end: Int,
        levels: AudioFocusController,
    ) : this(start = start, end = end, kind = 2, source = levels)

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> ScrollNode.c(source as Placeable, start, end, p1 as Placeable.PlacementScope)

            1 -> MultiParagraph.a(source as Path, start, end, p1 as ParagraphInfo)

            // Drops the entry for an index outside start..end and reports whether it was outside
            else -> {
                val index = p1 as Int
                (index !in start..end).also { outOfBounds ->
                    if (outOfBounds) {
                        val player = (source as AudioFocusController).player
                        val queue = source.items[index] as PlaybackPosition
                        val entries = player.entries
                        // An entry is removed only if one exists for that position, and the
                        // runnable is posted only while postingDisabled is false.
                        if (entries.containsKey(queue)) {
                            val item = (entries[queue] as PlayerEntry).item
                            entries.remove(queue)
                            if (!player.postingDisabled) {
                                item.handler.post(ItemRunnable(item, 0))
                            }
                        }
                    }
                }
            }
        }
}
