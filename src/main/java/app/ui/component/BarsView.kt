/*
 * Draws a row of four pulsing white indicators on a translucent dark rounded backdrop. BarsView
 * lays out the row, and each BarView fades its own indicator's opacity with a randomly chosen
 * range, period and start delay. Those random values are held in remember, so they stay fixed
 * across recompositions. Each BarView draws its shape through DotIndicator, sized from the width
 * it is given.
 */
package app.ui.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import kotlin.random.Random

@Composable
fun BarView(size: DpSize) {
    // Random range, duration and start delay per bar so the bars move out of sync.
    val animToValue = remember { mutableFloatStateOf(0.1f + Random.nextFloat() * (0.4f - 0.1f)) }
    // Upper bound, drawn once from 0.7 up to 0.99, so the pulse never reaches full opacity.
    val animFromValue = remember { mutableFloatStateOf(0.7f + Random.nextFloat() * (0.99f - 0.7f)) }
    // Delay before the first pulse is 100 to 599 ms, because nextInt excludes its upper bound.
    val initialStartOffset = remember { mutableIntStateOf(Random.nextInt(100, 600)) }
    // One-way duration is 225 to 450 ms; for example, nextFloat 0.2 gives 450 × 0.7 = 315 ms.
    val animVelocity = remember { mutableIntStateOf((450 * (0.5f + Random.nextFloat() * 0.5f)).toInt()) }
    val infiniteTransition = rememberInfiniteTransition()
    // Reverse mode sweeps opacity from the lower bound to the upper bound and back, without
    // jumping.
    val alpha by infiniteTransition.animateFloat(
        initialValue = animToValue.floatValue,
        targetValue = animFromValue.floatValue,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = animVelocity.intValue, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse, initialStartOffset = StartOffset(initialStartOffset.intValue, StartOffsetType.Delay)
        )
    )
    // An unspecified size lets the bar fill whatever space its parent offers.
    BoxWithConstraints(modifier = if (size.isSpecified) Modifier.size(size) else Modifier.fillMaxSize()) {
        // The dot's diameter follows the box's maximum width.
        DotIndicator(size = maxWidth, color = Color(0xffffffff), modifier = Modifier.alpha(alpha))
    }
}

@Composable
fun BarsView(size: DpSize, spacing: Dp) {
    val modifier = Modifier.background(Color(0x80141414), RoundedCornerShape(5.dp))
    Box(modifier, contentAlignment = Alignment.TopStart){
        Row(modifier = Modifier.padding(horizontal = 5.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.Bottom){
            repeat(4){
                BarView(size)
            }
        }
    }
}
