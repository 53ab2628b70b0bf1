package app.designsystem.icons

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import designsystem.icons.AppTypography

/** The hero headline's styles: phones and tablets. */
val Typography.heroSubtitle: TextStyle
    get() = AppTypography.headlineMedium

val Typography.heroSubtitleLarge: TextStyle
    get() = AppTypography.headlineLarge
