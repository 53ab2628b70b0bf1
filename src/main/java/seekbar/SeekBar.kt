/*
 * Shows a full-width continuous Material 3 slider with caller-drawn thumb and track, under a
 * caller-chosen minimum touch target size. The caller holds the value and must feed each
 * onValueChange result back in as value.
 */
package seekbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun SeekBar(
    minimumInteractiveSize: Dp,
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier,
    onValueChangeFinished: () -> Unit,
    thumb: @Composable (SliderState) -> Unit,
    track: @Composable (SliderState) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>
) {
    // The override reaches only composables inside this block, so other components keep their own
    // minimum size.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentSize provides minimumInteractiveSize,
    ) {
        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            onValueChangeFinished = onValueChangeFinished,
            steps = 0,
            thumb = thumb,
            track = track,
            valueRange = valueRange,
        )
    }
}
