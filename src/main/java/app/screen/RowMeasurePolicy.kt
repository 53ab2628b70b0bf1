/*
 * Measures children by delegating to layoutContent.measure, then reports the returned width and
 * height as the layout size. Each pass creates a fresh position map, hands it to measure, and then
 * hands the same map to the placement block, so both steps share one map and no pass sees
 * another's entries. A kind of 0 places through PlacementLambda, and any other value uses
 * CarouselPlacement.
 */
package app.screen

import constraint.LayoutContent
import constraint.ToggleState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import rail.CarouselPlacement

/**
 * Measures the children through [layoutContent], reading both states so that
 * their changes trigger a new measure pass; [kind] selects the placement block.
 */
class RowMeasurePolicy(
    private val state: MutableState<Boolean>,
    private val layoutContent: LayoutContent,
    private val toggleState: ToggleState,
    private val alignment: MutableState<Boolean>,
    private val kind: Int,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        return if (kind == 0) {
            val linkedHashMap = LinkedHashMap<Any, Any>()
            // The value is discarded, because only the read during measure matters for triggering
            // a new pass.
            state.value
            val layoutDirection = this.layoutDirection
            val createReplaceCard = layoutContent.measure(constraints, layoutDirection, toggleState, measurables, linkedHashMap)
            alignment.value
            layout(
                createReplaceCard.width,
                createReplaceCard.height,
                placementBlock = PlacementLambda(layoutContent, measurables, linkedHashMap),
            )
        } else {
            // Same steps as the branch above; only the placement block differs.
            val linkedHashMap = LinkedHashMap<Any, Any>()
            state.value
            val layoutDirection = this.layoutDirection
            val createReplaceCard = layoutContent.measure(constraints, layoutDirection, toggleState, measurables, linkedHashMap)
            alignment.value
            layout(
                createReplaceCard.width,
                createReplaceCard.height,
                placementBlock = CarouselPlacement(layoutContent, measurables, linkedHashMap),
            )
        }
    }
}
