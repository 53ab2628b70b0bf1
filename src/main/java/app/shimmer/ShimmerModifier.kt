/*
 * Paints a gradient background that slides diagonally across the screen to mark content as
 * loading. An infinite transition moves progress from 0 to 1. The gradient endpoints come from the
 * root view's size and that progress. onGloballyPositioned stores the element's position in the
 * root, so the endpoints are moved into the element's own coordinates.
 */
package app.shimmer

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalView

/**
 * Shimmer modifier for loading states.
 * Provides sliding gradient animation effect.
 */
class ShimmerModifier(
    private val colors: List<Color>,
    private val durationMillis: Int,
    private val delayMillis: Int,
    private val thickness: Int,
) {
    @Composable
    fun Modifier.shimmerEffect(): Modifier {
        // This holds the element's position in the root, not its size. It stays zero until the
        // first layout, so the first frame is drawn in root coordinates.
        val size = remember { mutableStateOf(Offset.Zero) }
        val infiniteTransition = rememberInfiniteTransition(label = "shimmer")
        val progress by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    // One cycle lasts durationMillis plus delayMillis. Progress rises to 1, then
                    // holds for delayMillis, so the defaults of 600 and 300 give 900 ms.
                    durationMillis = this@ShimmerModifier.durationMillis + this@ShimmerModifier.delayMillis
                    0f at 0
                    1f at this@ShimmerModifier.durationMillis
                    1f at this@ShimmerModifier.durationMillis + this@ShimmerModifier.delayMillis
                },
                repeatMode = RepeatMode.Restart
            ),
            label = "shimmer"
        )
        val view = LocalView.current
        val width = view.width.toFloat()
        val height = view.height.toFloat()
        val shimmerThickness = thickness.toFloat()
        val totalHeight = height + shimmerThickness
        // X runs from -thickness to width, and Y runs from height+thickness down to 0. For
        // example, width 1000, thickness 800 and progress 0.5 give x = 100.
        val currentX = width.plus(shimmerThickness).times(progress).minus(shimmerThickness)
        val currentY = totalHeight.minus(progress.times(totalHeight))
        val startPoint = Offset(
            currentX.minus(size.value.x),
            currentY.minus(size.value.y)
        )
        val endPoint = Offset(
            currentX.plus(shimmerThickness).minus(size.value.x),
            currentY.minus(shimmerThickness).minus(size.value.y)
        )
        return background(
            brush = Brush.linearGradient(
                colors = colors,
                start = startPoint,
                end = endPoint
            )
        ).onGloballyPositioned { coordinates ->
            size.value = coordinates.positionInRoot()
        }
    }
}
