package app.shorts2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.icons.Spacing

/** Sizes of the shorts layout: the height of the 9:16 video frame and the place of the close button on it. */
data class ShortsDimensions(
    val contentHeight: Dp,
    val itemHeight: Dp,
    val itemHeightLarge: Dp,
    val closePadding: Dp,
    val closeStartPadding: Dp,
    val closeOffsetX: Dp,
)

/** The frame takes the window's height (the full height in the player opened from a rail, less the bottom bar otherwise). */
@Composable
fun shortsDimensions(): ShortsDimensions {
    val height = LocalConfiguration.current.screenHeightDp.dp
    return ShortsDimensions(height, height - 56.dp, height, Spacing.small, Spacing.small, 0.dp)
}
