/*
 * Sets up the app's Material 3 theme from two color schemes and the shared typography. Both
 * schemes use AppColors.primary for primary, secondary, tertiary and primaryContainer, each paired
 * with neutralLight text. They differ only in background, onBackground, surface and onSurface.
 * Theme picks a scheme from its flag and passes it to MaterialTheme.
 */
@file:JvmName("ThemeKt")

package designsystem.icons

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not set here, such as outline or surfaceVariant, keep the defaults of lightColorScheme().
 */
val lightColorScheme = lightColorScheme(
    primary = AppColors.primary,
    onPrimary = AppColors.neutralLight,
    primaryContainer = AppColors.primary,
    onPrimaryContainer = AppColors.neutralLight,
    secondary = AppColors.primary,
    onSecondary = AppColors.neutralLight,
    tertiary = AppColors.primary,
    onTertiary = AppColors.neutralLight,
    background = AppColors.neutralLight,
    onBackground = AppColors.neutralDark,
    surface = AppColors.surfaceLight,
    onSurface = AppColors.neutralDark,
    error = AppColors.error,
    onError = AppColors.neutralLight,
)

val darkColorScheme = darkColorScheme(
    primary = AppColors.primary,
    onPrimary = AppColors.neutralLight,
    primaryContainer = AppColors.primary,
    onPrimaryContainer = AppColors.neutralLight,
    secondary = AppColors.primary,
    onSecondary = AppColors.neutralLight,
    tertiary = AppColors.primary,
    onTertiary = AppColors.neutralLight,
    background = AppColors.neutralDark,
    onBackground = AppColors.neutralLight,
    surface = AppColors.surfaceDark,
    onSurface = AppColors.neutralLight,
    error = AppColors.error,
    onError = AppColors.neutralLight,
)

/**
 * darkTheme defaults to false, so the light scheme is used unless the caller passes true.
 */
@Composable
fun Theme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // typography comes from TypographyKt.
    MaterialTheme(
        colorScheme = if (darkTheme) darkColorScheme else lightColorScheme,
        typography = typography,
        content = content
    )
}
