/*
 * Draws a full-width strip whose background fades from transparent at the top to the app gradient
 * colour at the halfway point, then stays solid to the bottom. A seek bar driven by the caller's
 * state sits near the top of the strip. The test tag lets UI tests find the strip.
 */
package app.shorts.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors
import seekbar.VideoSeekBar
import seekbar.VideoSeekBarState

@Composable
fun PlayerMetadata(seekBarState: VideoSeekBarState, modifier: Modifier) {
    // The padding is applied after the background, so the gradient covers the whole strip while
    // the content is inset. The seek bar ends up 33 + 14 = 47dp below the strip's top and 8dp in
    // from each side, with 17dp left below the content.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    0f to Color.Transparent,
                    0.5f to AppColors.gradientColor,
                    1f to AppColors.gradientColor
                )
            )
            .padding(top = 33.dp, bottom = 17.dp)
            .testTag("shorts-metadata-id"),
        contentAlignment = Alignment.TopStart
    ) {
        VideoSeekBar(
            state = seekBarState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp)
                .padding(horizontal = 8.dp)
        )
    }
}
