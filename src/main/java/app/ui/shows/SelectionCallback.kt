/*
 * Routes several size callbacks through one function object: the caller fixes density, state and
 * kind, and each call casts the incoming value to the type that kind expects.
 */
package app.ui.shows

import androidx.compose.foundation.text.selection.b
import androidx.compose.foundation.text.selection.j as selectionJ
import androidx.compose.foundation.text.selection.j as textFieldJ
import androidx.compose.foundation.text.selection.f as textFieldF
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

/**
 * Size callbacks sharing a [density] and a [state]; [kind] selects which one runs.
 * Kinds 0 and 5+ store a measured height, in dp, into [state].
 */
class SelectionCallback(
    val density: Density,
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                // Kind 0 expects LayoutCoordinates, and the state must already hold a Dp, or the
                // casts throw.
                val coordinates = value as LayoutCoordinates
                val height = with(density) { coordinates.size.height.toDp() }
                // The height is written only when it differs, so an unchanged height makes no
                // state write.
                if (height != state.value as Dp) {
                    state.value = height
                }
                Unit
            }
            1 -> b(density, state, value as DpSize)
            2 -> selectionJ(density, state, value as () -> Unit)
            3 -> textFieldJ(density, state, value as () -> Unit)
            4 -> textFieldF(density, state, value as DpSize)
            else -> {
                // Every kind outside 0 to 4, negative ones included, lands here; a height of 300
                // px at density 2.0 is stored as 150 dp, unconditionally.
                val height = (value as IntSize).height
                state.value = with(density) { height.toDp() }
                Unit
            }
        }
}
