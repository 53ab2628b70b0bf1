package app.ui.banner

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * A rectangle whose right edge narrows to a sharp tip at half its height.
 */
class ArrowTipShape(
    private val tipDepth: Float // horizontal length of the tip (dp)
) : Shape {
    /**
     * Ignores layoutDirection, so the tip stays on the right in right-to-left layouts.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Converts the dp depth to pixels for this density, e.g. 8dp at density 2.0 gives 16px.
        val depthPx = with(density) { tipDepth.dp.toPx() }
        val w = size.width
        val h = size.height

        val path = Path().apply {
            moveTo(0f, 0f) // Top left
            lineTo(w - depthPx, 0f) // Top right
            lineTo(w, h / 2) // Tip
            lineTo(w - depthPx, h) // Bottom right
            lineTo(0f, h) // Bottom left
            close()
        }
        return Outline.Generic(path)
    }
}
