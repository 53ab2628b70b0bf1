/*
 * Draws the precomputed row of square dots, moving right from left by one step, dot width plus
 * spacing, per dot; a zero count draws nothing.
 */
package app.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class DottedDividerDrawer(
    val patternCount: Int,
    val left: Float,
    val dotColor: Color,
    val centerY: Float,
    val dsWidthPx: Float,
    val step: Float,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        if (patternCount > 0) {
            var currentX = left
            repeat(patternCount) {
                // Each dot is a dsWidthPx square whose top edge sits at centerY.
                drawScope.drawRect(
                    color = dotColor,
                    topLeft = Offset(currentX, centerY),
                    size = Size(dsWidthPx, dsWidthPx),
                )
                // Advancing by step leaves exactly dotSpacing between neighbouring dots.
                currentX += step
            }
        }
    }
}
