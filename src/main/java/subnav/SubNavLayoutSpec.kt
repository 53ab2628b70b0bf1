package subnav

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

/**
 * Layout specification for the SubNav component based on device type.
 *
 * @param contentPadding Padding for the content area
 * @param horizontalSpacing Spacing between navigation items
 */
data class SubNavLayoutSpec(
    val contentPadding: PaddingValues,
    val horizontalSpacing: Dp,
)
