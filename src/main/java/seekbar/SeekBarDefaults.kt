/*
 * Supplies default thumb and track composables for the SeekBar slots: the thumb is a filled
 * circle, and the track lays an active bar, sized by the slider's value within its range, over a
 * full-width inactive bar.
 */
package seekbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SeekBarDefaults {

   /**
    * No default size is given, so every caller must pass one; the color defaults to the theme's
    * onPrimary.
    */
   @Composable
    fun Thumb(
        // Common
        modifier: Modifier = Modifier,
        // Custom
        size: Dp,
        color: Color = MaterialTheme.colorScheme.onPrimary,
    ) {
        Box(
            // Common
            modifier = modifier
                .size(size)
                .background(
                    color = color,
                    shape = CircleShape
                )
        )
    }

   @Composable
    fun Track(
        state: SliderState,
        modifier: Modifier = Modifier,
        height: Dp = 4.dp,
        activeColor: Color = MaterialTheme.colorScheme.primary,
        inactiveColor: Color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.4f)
    ) {
        // The track width treats the value's position within the value range as a fraction of full
        // width. For example, with a range of 0 to 1, 0.25 fills a quarter of the width, 1.3 fills
        // the whole width, and -0.2 draws no active part.
        val range = state.valueRange
        val span = range.endInclusive - range.start
        // For a range of 10 to 20 and value 15, fraction is (15 - 10) / 10 = 0.5; a zero or
        // negative span, such as 5 to 5, gives 0 rather than dividing by it, so no active part is
        // drawn.
        val fraction = if (span > 0f) (state.value - range.start) / span else 0f
        // Clamping keeps the value inside the 0 to 1 range that fillMaxWidth takes as a fraction.
        val clampedValue = fraction.coerceIn(
            minimumValue = 0f,
            maximumValue = 1f
        )
        // The active bar is drawn second, over the inactive one, and CenterStart anchors it to the
        // start edge so it grows from there.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(height = height),
            contentAlignment = Alignment.CenterStart
        ) {
            // Inactive track
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = inactiveColor,
                        shape = CircleShape
                    )
            )
            // Active track
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(fraction = clampedValue)
                    .background(
                        color = activeColor,
                        shape = CircleShape
                    )
            )
        }
    }
}
