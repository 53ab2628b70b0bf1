/*
 * Wraps a placement step so layout code can hand it to Compose as a function, and forwards the
 * scope, children and position map to layoutContent.place.
 */
package app.screen

import constraint.LayoutContent
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

/**
 * Placement block that lets [layoutContent] place the measured children.
 */
class PlacementLambda(
    private val layoutContent: LayoutContent,
    private val measurables: List<Measurable>,
    private val positions: LinkedHashMap<Any, Any>,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        layoutContent.place(scope, measurables, positions)
    }
}
