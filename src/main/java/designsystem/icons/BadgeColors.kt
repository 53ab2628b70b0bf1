package designsystem.icons

import androidx.compose.ui.graphics.Color

/** The colours of the free and premium content badges. */
val freeBadgeColor: Color get() = AppColors.primary

val premium: Color get() = AppColors.yellow
