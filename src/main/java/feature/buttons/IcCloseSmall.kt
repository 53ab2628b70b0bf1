/*
 * Draws a cross from corner to corner of its canvas in one colour.
 */
package feature.buttons

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/** The small close icon: a plain cross placeholder drawn in [fillColor]. */
@Composable
fun ic_close_small(modifier: Modifier = Modifier, fillColor: Color) {
    Canvas(modifier) {
        // An eighth of the shorter side, so a 24×32 px canvas gets 3 px strokes.
        val stroke = size.minDimension / 8
        drawLine(fillColor, Offset.Zero, Offset(size.width, size.height), stroke)
        drawLine(fillColor, Offset(size.width, 0f), Offset(0f, size.height), stroke)
    }
}
