/*
 * Holds shared sizes, ranges and colors; ShimmerConfig uses shimmerColors as its default gradient.
 */
package app.shimmer

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ShimmerDefaults {

    val smallSpacing = 14.dp
    val mediumSpacing = 16.dp
    val largeSpacing = 22.dp
    val maxWidth = 240.dp
    val spacing = 16.dp
    val cardWidth = 100.dp
    val cardHeight = 200.dp
    val StrokeHeight = 4.dp
    val brightRange = 0.6f..0.95f
    val dimRange = 0.3f..0.6f

    /**
     * Alpha goes 0.6, 0.2, 0.6, so the band fades in the middle and matches at both ends.
     */
    val shimmerColors: List<Color> = listOf(
        Color.LightGray.copy(alpha = 0.6f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.6f)
    )
}
