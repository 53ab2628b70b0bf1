/*
 * Groups the icon size, spacings and text styles that the listen card composables read, so one
 * instance sets the scale of a whole card.
 */
package app.compose.singletons2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class ListenCardDimensions(
    val iconSize: Dp,
    val listenStatusFontStyle: TextStyle,
    val streamTitleFontStyle: TextStyle,
    val stationFontStyle: TextStyle,
    val poweredByFontStyle: TextStyle,
    val poweredByHeight: Dp,
    val poweredByHorizontalSpacing: Dp,
    val programSectionHorizontalPadding: Dp,
)
