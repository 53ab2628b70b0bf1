/*
 * Draws a filled circle, plus a variant whose opacity fades repeatedly between full and zero.
 * BlinkingDot wraps DotIndicator and passes its animated alpha in through the modifier.
 */
package app.ui.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors

@Composable
fun DotIndicator(modifier: Modifier = Modifier, color: Color = AppColors.indicator, size: Dp) {
    // The caller's modifier comes first in the chain, so an alpha passed in, as BarView and
    // BlinkingDot do, also fades the drawn circle.
    Box(modifier = modifier.background(color, CircleShape).size(size))
}

@Composable
fun BlinkingDot(color: Color, modifier: Modifier = Modifier, size: Dp = 6.dp, durationMillis: Int = 1600) {
    // Opacity runs linearly from 1 to 0 over durationMillis and then back, so the default 1600 ms
    // gives a 3200 ms fade-out-and-in cycle.
    val animVal by rememberInfiniteTransition().animateFloat(
        initialValue = 1f, targetValue = 0f, animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing), repeatMode = RepeatMode.Reverse
        )
    ); DotIndicator(modifier.alpha(animVal), color, size)
}
