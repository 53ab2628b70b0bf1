package app.compose.singletons2

import androidx.compose.ui.unit.Dp

/**
 * The listen grid's spacing for one screen layout; a lone station's card takes [columnWidthFraction]
 * of its cell.
 */
data class ListenDimensions(
    val columnSpacing: Dp,
    val rowSpacing: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val columnWidthFraction: Float,
)
