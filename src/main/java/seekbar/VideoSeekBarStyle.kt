package seekbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Video-specific style for [VideoSeekBar].
 *
 * @param timeTextStyle    Typography for the elapsed and total time labels below the seek bar.
 * @param timeRowTopPadding Top padding of the time label row.
 * @param activeTrackColor Override for active track fill. Null keeps the default fill.
 */
data class VideoSeekBarStyle(
    val timeTextStyle: TextStyle,
    val timeRowTopPadding: Dp,
    val activeTrackColor: Color?,
)
