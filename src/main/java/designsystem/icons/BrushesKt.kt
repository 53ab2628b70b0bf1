/*
 * Defines three gradient brushes, each blending an AppColors fade color with full transparency.
 */
package designsystem.icons

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Transparent at the top, fadeColor at the bottom.
 */
val verticalFadeIn =
    Brush.verticalGradient(
        listOf(Color.Transparent, AppColors.fadeColor),
    )

val verticalFadeOut =
    Brush.verticalGradient(
        listOf(AppColors.fadeOutColor, Color.Transparent),
    )

val horizontalFade =
    Brush.horizontalGradient(
        listOf(AppColors.fadeColor, Color.Transparent),
    )
