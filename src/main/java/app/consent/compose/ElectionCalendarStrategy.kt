/*
 * Groups four text styles, a badge width and a trailing-fill flag for laying out an election
 * calendar.
 */
package app.consent.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class ElectionCalendarStrategy(
    val titleStyle: TextStyle,
    val linkStyle: TextStyle,
    val badgeStyle: TextStyle,
    val slotStyle: TextStyle,
    val badgeWidth: Dp,
    val showTrailingFill: Boolean
)
