/*
 * Painter that draws a short label of up to two ellipsized lines of black 12sp text, centered in
 * whatever area it paints. The grid tiles use it as the logo placeholder and error image.
 */
package com.talrebex.vlauthentication.presentation.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

class TextPainter(
    val textMeasurer: TextMeasurer,
    val text: String,
) : Painter() {
    /**
     * Reports a fixed intrinsic size of 1 by 200, whatever the text is.
     */
    override val intrinsicSize: Size
        get() = Size(1f, 200f)
    /**
     * Measured once when the painter is built, so every draw reuses this layout.
     */
    val textLayoutResult: TextLayoutResult = textMeasurer.measure(
        text = AnnotatedString(text),
        style = TextStyle(
            color = Color.Black,
            fontSize = 12.sp
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )

    override fun DrawScope.onDraw() {
        val textSize = textLayoutResult.size

        // Centers the text by halving the leftover space: a 300-wide area with 100-wide text puts
        // the text at x=100. Text larger than the area gets a negative offset.
        drawText(
            textLayoutResult = textLayoutResult,
            topLeft = Offset(
                (size.width - textSize.width) / 2,
                (size.height - textSize.height) / 2
            )
        )
    }
}
