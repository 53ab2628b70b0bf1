/*
 * Writes one integer from a layout callback argument into a shared MutableIntState, with the
 * source chosen by id: the width or height of an IntSize for ids 0 and 1, the argument itself for
 * ids 2 to 4, and the height of a LayoutCoordinates size for any other id.
 */
package app.webview

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.functions.Function1

class SizeChangedListener(
    private val kind: MutableIntState,
    private val id: Int,
) : Function1<Any?, Unit> {
    /**
     * Each cast matches the id, so an argument of another type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> kind.intValue = (p1 as IntSize).width
            1 -> kind.intValue = (p1 as IntSize).height
            2 -> kind.intValue = p1 as Int
            3 -> kind.intValue = p1 as Int
            4 -> kind.intValue = p1 as Int
            else -> kind.intValue = (p1 as LayoutCoordinates).size.height
        }
    }
}
