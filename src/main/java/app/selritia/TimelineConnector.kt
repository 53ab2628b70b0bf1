/*
 * Draws a timeline marker into a DrawScope along the horizontal centre: an outlined ring with a
 * filled dot in its middle, plus optional line segments above and below. Because it implements the
 * DrawScope function type, an instance can be passed wherever such a draw lambda is expected.
 */
package app.selritia

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

internal class TimelineConnector(
    private val topGap: Dp,
    private val bottomGap: Dp,
    private val skipTopLine: Boolean,
    private val lineColor: Color,
    private val lineWidth: Dp,
    private val skipBottomLine: Boolean,
    private val dotColor: Color,
    private val dotStrokeWidth: Dp
) : (DrawScope) -> Unit {

    /**
     * Both circles share the centre (xCenter, bottomGap). The ring's radius is bottomGap and the
     * fill's radius is topGap, so the ring touches the top edge.
     */
    override fun invoke(drawScope: DrawScope) = with(drawScope) {

        val xCenter = size.width.div(2)
        val topGapPx = topGap.toPx()
        val bottomGapPx = bottomGap.toPx()

        // Draw top line
        if (skipTopLine.not())
            // The top segment ends at the fill's top edge. For example, topGap 2px and bottomGap
            // 6px give a line from 0 to 4.
            drawLine(
                color = lineColor,
                start = Offset(xCenter, 0f),
                end = Offset(xCenter, bottomGapPx - topGapPx),
                strokeWidth = lineWidth.toPx()
            )

        // Draw bottom line
        if (skipBottomLine.not())
            // In the same example, this segment starts at 8, the fill's bottom edge, and runs to
            // the full height.
            drawLine(
                color = lineColor,
                start = Offset(xCenter, bottomGapPx + topGapPx),
                end = Offset(xCenter, size.height),
                strokeWidth = lineWidth.toPx()
            )

        // Dot - stroke
        drawCircle(
            color = dotColor,
            radius = bottomGapPx,
            center = Offset(xCenter, bottomGapPx),
            style = Stroke(width = dotStrokeWidth.toPx())
        )

        // Dot - fill
        drawCircle(
            color = dotColor,
            radius = topGapPx,
            center = Offset(xCenter, bottomGapPx),
        )
    }
}
