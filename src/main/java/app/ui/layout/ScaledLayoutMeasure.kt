package app.ui.layout

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt
import feature.onboarding.beacon.PlacementLambda

/**
 * A lambda for measuring and scaling the content of the layout based on the given source [Size] and the provided
 * [contentScale].
 */
class ScaledLayoutMeasure(val density: Density, val contentScale: ContentScale, val sourceSize: Size) :
    (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(measureScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // sourceSize is read as dp and converted to px. For example, 100 x 50 at density 2 gives
        // 200 x 100 px.
        val sourceSize = with(density) {
            Size(
                width = Dp(sourceSize.width).toPx(),
                height = Dp(sourceSize.height).toPx()
            )
        }
        val constraintsSize = Size(constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat())
        val scale: ScaleFactor = contentScale.computeScaleFactor(sourceSize, constraintsSize)
        // For example, 200 x 100 px with a scale of 1.5 on both axes gives a measurement of at
        // most 300 x 150.
        val scaledWidth: Int = (sourceSize.width * scale.scaleX).roundToInt()
        val scaledHeight: Int = (sourceSize.height * scale.scaleY).roundToInt()
        // Only the maximums are replaced, never below the parent's minimums. The minimums from the parent are kept.
        val placeable: Placeable = measurable.measure(
            constraints.copy(
                maxWidth = scaledWidth.coerceAtLeast(constraints.minWidth),
                maxHeight = scaledHeight.coerceAtLeast(constraints.minHeight)
            )
        )
        // The layout uses the child's measured size, which may be smaller than the scaled size.
        return measureScope.layout(
            placeable.width,
            placeable.height,
            placementBlock = PlacementLambda(placeable, 8)
        )
    }
}
