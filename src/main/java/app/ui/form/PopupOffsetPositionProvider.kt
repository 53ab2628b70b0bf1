package app.ui.form

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Places the popup above the anchor, aligned to the anchor's right edge and raised
 * by [offsetY] pixels. Both coordinates are clamped so they never go below 0.
 */
class PopupOffsetPositionProvider(private val offsetY: Int) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Right-aligns to the anchor: right 300 and width 120 give x 180.
        val x = anchorBounds.right - popupContentSize.width
        // Top 500, height 80 and offsetY 16 give y 404.
        val y = anchorBounds.top - popupContentSize.height - offsetY

        // Only negative values are clamped; windowSize and layoutDirection are not used.
        val posX = if (x >= 0) x else 0
        val posY = if (y >= 0) y else 0

        return IntOffset(posX, posY)
    }
}
