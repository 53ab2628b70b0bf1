/*
 * Lays out a dotted divider when the draw cache is built: it converts dot size and spacing to
 * pixels, fits as many whole dots as the width allows, and centers that run. It then hands the
 * result to DottedDividerDrawer, which repeats the drawing on each frame without remeasuring.
 */
package app.ui.theme

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class DottedDividerDrawCache(
    val dotWidth: Dp,
    val dotSpacing: Dp,
    val dotColor: Color,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(drawScope: CacheDrawScope): DrawResult {
        val dsWidthPx = with(drawScope) { dotWidth.toPx() }
        val spPx = with(drawScope) { dotSpacing.toPx() }
        val step = dsWidthPx + spPx
        // centerY is the top edge that centers a square dot vertically, not the dot's midpoint.
        val centerY = (drawScope.size.height - dsWidthPx) / 2f
        val spaceWidth = drawScope.size.width
        // As many whole dots as fit, centered horizontally
        val patternCount = (spaceWidth / step).toInt()
        // For example, a width of 100px with dot 4 and spacing 6 gives step 10 and 10 dots, a span
        // of 9*6+10*4=94 and a left offset of 3.
        val rawSpace = if (patternCount > 0) (patternCount - 1) * spPx + patternCount * dsWidthPx else 0f
        val left = (spaceWidth - rawSpace) / 2f
        return drawScope.onDrawBehind(
            DottedDividerDrawer(
                patternCount,
                left,
                dotColor,
                centerY,
                dsWidthPx,
                step
            )
        )
    }
}
