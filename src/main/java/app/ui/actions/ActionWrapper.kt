/*
 * Zero-argument action whose kind selects what runs on the target with the Int argument. Kinds 0
 * and 2 pass the target and argument to helpers, kind 1 scrolls a WebView vertically by argument
 * pixels, and any other kind removes the argument key from a MemoryCache's entries. A target of
 * the wrong type fails its cast. The secondary constructor always builds kind 3 and ignores the
 * marker.
 */
package app.ui.actions

import android.webkit.WebView
import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.SelectionAdjustmentKt
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import cp.ContentUpdateLambda
import cp.MemoryCache
import kotlin.jvm.internal.E_2

class ActionWrapper(val target: Any?, val argument: Int, val kind: Int) : () -> Any? {
    constructor(cache: MemoryCache, argument: Int, marker: ContentUpdateLambda?) : this(cache, argument, 3)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> LoremIpsum.a(target as E_2, argument)
            1 -> {
                (target as WebView).scrollBy(0, argument)
                Unit
            }
            2 -> SelectionAdjustmentKt.a(target as SelectableInfo, argument)
            else -> {
                val cache = target as MemoryCache
                val key = argument
                // Locking the cache serialises this removal with other code that locks the same
                // instance.
                synchronized(cache) { cache.entries.remove(key) }
                Unit
            }
        }
    }
}
