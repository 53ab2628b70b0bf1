/*
 * Measures text with Compose's TextMeasurer and shrinks a style until the text fits.
 * getTextLayoutResult turns optional size limits, minus padding, into constraints and caches the
 * measurement. resizeTextStyle calls it repeatedly, lowering the font size in steps until nothing
 * overflows or a floor is reached.
 */
package app.designsystem.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.max

@Composable
fun getTextLayoutResult(
    text: String,
    style: TextStyle,
    maxWidth: Dp?,
    maxHeight: Dp? = null,
    maxLines: Int = Int.MAX_VALUE,
    startPadding: Dp = 0.dp,
    endPadding: Dp = 0.dp,
    topPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp
): TextLayoutResult {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val fontScale = density.fontScale
    // A null limit becomes Int.MAX_VALUE, leaving that axis unbounded; otherwise padding is
    // subtracted before rounding to pixels, so 200dp with 16dp start and end padding allows 168dp.
    val constraints = Constraints(
        maxWidth = if (maxWidth != null) {
            with(density) { (maxWidth - startPadding - endPadding).roundToPx() }
        } else {
            Int.MAX_VALUE
        },
        maxHeight = if (maxHeight != null) {
            with(density) { (maxHeight - topPadding - bottomPadding).roundToPx() }
        } else {
            Int.MAX_VALUE
        }
    )
    // Also keyed on fontScale, because the same sp sizes measure differently when the user's font
    // scale changes.
    return remember(text, style, constraints, fontScale, maxLines) {
        textMeasurer.measure(text, style, maxLines = maxLines, constraints = constraints)
    }
}

/**
 * Resizes the text so the entire string fits within the specified constraints.
 *
 * @param text the text to measure
 * @param style the text style to resize
 * @param maxLines the maximum number of lines to display
 */
@Composable
fun resizeTextStyle(
    text: String,
    style: TextStyle,
    maxWidth: Dp?,
    maxHeight: Dp?,
    maxLines: Int = Int.MAX_VALUE,
    startPadding: Dp = 0.dp,
    endPadding: Dp = 0.dp
): TextStyle {
    // The smallest size ignores the user's font scale
    val minTextSize = (8.sp.value / LocalDensity.current.fontScale).sp
    val stepGranularityTextSize = 0.25.sp
    val fontScale = LocalDensity.current.fontScale
    // Preserves the spacing proportion on each shrink: a 16sp font with 24sp line height gives
    // 1.5, so 15.75sp gets 23.625sp.
    val lineHeightRatio = style.lineHeight.value / style.fontSize.value
    var resizedStyle = style
    var result = getTextLayoutResult(
        text, style, maxWidth, maxHeight, maxLines, startPadding, endPadding, 0.dp, 0.dp
    )
    // Each pass lowers the size by 0.25sp, clamped to the floor; once the floor is reached the
    // loop stops even if the text still overflows.
    while (result.hasVisualOverflow) {
        if (resizedStyle.fontSize <= minTextSize) break
        val fontSize = max(
            resizedStyle.fontSize.value - stepGranularityTextSize.value,
            minTextSize.value
        ).sp
        resizedStyle = resizedStyle.copy(
            fontSize = fontSize,
            lineHeight = (fontSize.value * lineHeightRatio).sp
        )
        result = getTextLayoutResult(
            text, resizedStyle, maxWidth, maxHeight, maxLines, startPadding, endPadding, 0.dp, 0.dp
        )
    }
    // While these keys stay the same, the style stored on the first composition is returned.
    return remember(text, fontScale, style, maxWidth, maxHeight, maxLines, startPadding, endPadding) {
        resizedStyle
    }
}
