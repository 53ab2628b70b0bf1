/*
 * Draws an animated equaliser-style row of white bars on a translucent dark rounded box. BarsView
 * places the requested number of BarView children, bottom-aligned, in a padded Row. Each BarView
 * draws its own random low and high levels, start delay and speed once, then lets an infinite
 * transition bounce a height fraction between them. The fraction scales the height the bar is
 * given, and animateDpAsState then smooths that height.
 */
package com.cylara.composables

import android.annotation.SuppressLint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animateDpAsState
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlin.random.Random

@SuppressLint("UnusedTransitionTargetStateParameter")
@Composable
fun BarView(barSize: DpSize = DpSize.Unspecified) {
    // Remembered so recomposition keeps the same levels; the ranges 0.1–0.4 and 0.7–0.99 cannot
    // overlap, so minLevels is always below maxLevels.
    val minLevels by remember { mutableStateOf(nextFloat(min = 0.1F, max = 0.4F)) }
    val maxLevels by remember { mutableStateOf(nextFloat(min = 0.7F, max = 0.99F)) }
    // The upper bound of nextInt is exclusive, so each bar waits 100 to 599 ms before its first
    // bounce, which staggers the bars.
    val initialStartOffset by remember { mutableStateOf(Random.nextInt(from = 100, until = 600)) }
    // 450 times a factor in [0.5, 1) gives 225 up to 449 ms for each rise or fall.
    val duration by remember { mutableStateOf((450 * nextFloat(min = 0.5F, max = 1F)).toInt()) }
    val infiniteTransition = rememberInfiniteTransition()
    // Each bar bounces between its own random levels with a random delay and speed
    val fraction by infiniteTransition.animateFloat(
        initialValue = minLevels,
        targetValue = maxLevels,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = duration, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(initialStartOffset, StartOffsetType.Delay)
        )
    )
    // When no size is given, the bar fills its parent, and maxHeight then comes from the parent's
    // constraints.
    BoxWithConstraints(
        modifier = if (barSize != DpSize.Unspecified) Modifier
            .size(barSize)
        else Modifier.fillMaxSize()) {
        // With an 11 dp bar and fraction 0.5, the target height is 5.5 dp; the extra Dp animation
        // trails each new target.
        val bottomCenterAlignedHeightAnim by animateDpAsState(maxHeight * fraction)
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(bottomCenterAlignedHeightAnim)
                .shadow(2.dp)
                .background(Color.White, RoundedCornerShape(0.73.dp))
        )
    }
}

@Composable
fun BarsView(bars: Int, barSize: DpSize = DpSize.Unspecified, spacing: Dp = 4.dp) {
    Box(
        modifier = Modifier.background(color = Color(0x80141414), RoundedCornerShape(5.dp))
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Bottom
        ) {
            // Zero or a negative count repeats nothing, leaving only the padded background.
            repeat(bars) { BarView(barSize) }
        }
    }
}

@Preview
@Composable
fun BarsViewPreview() {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White), contentAlignment = Alignment.Center) {
        BarsView(4, DpSize(3.dp, 11.dp), 4.dp)
    }
}

/**
 * Maps Random.nextFloat() from [0, 1) linearly into [min, max), for example 0.1 + 0.5 × 0.3 =
 * 0.25.
 */
private fun nextFloat(min: Float, max: Float)
        = min + Random.nextFloat() * (max - min)
