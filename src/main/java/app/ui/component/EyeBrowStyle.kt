/*
 * A plain value holder for every look setting that EyeBrow reads; EyeBrowDefaults builds it, and
 * it is marked @Stable for Compose.
 */
package app.ui.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

@Stable
data class EyeBrowStyle(
    val shape: RoundedCornerShape,
    val verticalPadding:  Dp,
    val horizontalPadding: Dp,
    val textStyle: TextStyle,
    val blinkingDotColor: Color,
    val uppercase: Boolean,
    val itemSpacing: Dp
)
