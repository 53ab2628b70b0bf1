package app.shimmer

import androidx.compose.ui.graphics.Color

/**
 * Configuration for shimmer effect animation.
 * Controls appearance and timing of the loading animation.
 *
 * @param colors List of colors for gradient effect
 * @param durationMillis Animation cycle duration in milliseconds
 * @param delayMillis Delay between animation cycles
 * @param thickness Shimmer effect thickness
 */
data class ShimmerConfig(
    val colors: List<Color> = ShimmerDefaults.shimmerColors,
    val durationMillis: Int = 600,
    val delayMillis: Int = 300,
    val thickness: Int = 800
)
