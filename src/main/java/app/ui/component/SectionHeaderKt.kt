/*
 * Draws a full-width header: a 1 dp divider along the top and, when showLive is true, a 6 dp
 * accent bar on top of its left part. Both children sit at the top start, so the bar covers the
 * start of the divider.
 */
@file:JvmName("SectionHeaderKt")

package app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors

@Composable
fun SectionHeader(modifier: Modifier = Modifier, showLive: Boolean = true) {
    // Unless modifier fixes a height, this box is as tall as its tallest child: 6 dp with the bar
    // and 1 dp without.
    Box(modifier = modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.divider)
                .align(Alignment.TopStart)
        )
        if (showLive) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.3f.coerceIn(0f, 1f))
                    .height(6.dp)
                    .align(Alignment.TopStart)
                    .clip(RectangleShape)
                    .background(AppColors.accent)
            )
        }
    }
}
