/*
 * Draws an empty box, clipped to the given shape, that carries a shimmer built from the config's
 * colors, timing and thickness.
 */
package loader

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import app.shimmer.ShimmerConfig
import app.shimmer.ShimmerModifier

@Composable
fun SkeletonBox(modifier: Modifier, shape: Shape, config: ShimmerConfig) {
    // Clipping comes first in the chain, so the shimmer modifier after it is bounded by the shape.
    Box(modifier
        .clip(shape)
        .composed { with(ShimmerModifier(config.colors, config.durationMillis, config.delayMillis, config.thickness)) { shimmerEffect() } }
    )
}
