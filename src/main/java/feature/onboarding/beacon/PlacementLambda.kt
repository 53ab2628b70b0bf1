/*
 * Places a single measured placeable at offset (0, 0) inside a placement scope, with mode choosing
 * the placement call. Modes 6 and 7 hand the work to text node helpers.
 */
package feature.onboarding.beacon

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.ui.layout.Placeable

// Places the wrapped placeable at the origin; the mode selects the placement variant.
class PlacementLambda(private val placeable: Placeable, private val mode: Int) : (Placeable.PlacementScope) -> Any? {

    /**
     * Modes 6 and 7 return their helper's result; every other mode returns Unit.
     */
    override fun invoke(scope: Placeable.PlacementScope): Any? {
        when (mode) {
            0 -> {
                // In a right-to-left layout, placeRelative mirrors the x offset, so (0, 0) puts
                // the placeable against the right edge.
                with(scope) { placeable.placeRelative(0, 0) }
            }
            1 -> {
                // place ignores layout direction, so (0, 0) is always the top-left corner.
                with(scope) { placeable.place(0, 0) }
            }
            2 -> {
                with(scope) { placeable.placeRelative(0, 0) }
            }
            3 -> {
                with(scope) { placeable.placeRelative(0, 0) }
            }
            4 -> {
                with(scope) { placeable.place(0, 0) }
            }
            5 -> {
                with(scope) { placeable.placeRelative(0, 0) }
            }
            6 -> {
                return TextAnnotatedStringNode.b(placeable, scope)
            }
            7 -> {
                return TextStringSimpleNode.c(placeable, scope)
            }
            else -> {
                with(scope) { placeable.place(0, 0) }
            }
        }
        return Unit
    }
}
