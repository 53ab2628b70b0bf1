/*
 * Builds the outline for ribbon chips: a rectangle with rounded left corners, square right corners
 * and a V-shaped notch cut into the right edge. The notch always sits on the right, because
 * layoutDirection is never read.
 */
package quaritec

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

internal class RibbonShape(private val cornerRadius: Dp, private val notchDepth: Dp) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // Both Dp values are converted to pixels with the given density before the path is built.
        val cornerDp = with(density) { cornerRadius.toPx() }
        val notchDp = with(density) { notchDepth.toPx() }
        val w = size.width
        val h = size.height
        val path =
            Path().apply {
                // Top-left to top-right
                moveTo(cornerDp, 0f)
                lineTo(w, 0f)

                // Right notch pointing inward to the vertical center
                lineTo(w - notchDp, h / 2f)
                lineTo(w, h)

                // Bottom-right to bottom-left
                lineTo(cornerDp, h)
                // Bottom-left corner
                quadraticTo(0f, h, 0f, h - cornerDp)
                lineTo(0f, cornerDp)
                // Top-left corner
                quadraticTo(0f, 0f, cornerDp, 0f)

                close()
            }
        return Outline.Generic(path)
    }
}
