package designsystem

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The font size of the smallest labels, a step under the theme's labelSmall. */
val SmallLabelFontSize: TextUnit = 10.sp
