package app.designsystem.layout

import androidx.compose.ui.unit.Dp

/** How much larger the window is than the design size, as a ratio per axis (1.dp means equal). */
data class Scale(val width: Dp, val height: Dp)
