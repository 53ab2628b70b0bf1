/*
 * Builds the app's single Material 3 light color scheme from the public palette constants in
 * Color.kt plus one private blue, and NewsTheme hands it to MaterialTheme. White or black fill the
 * on-roles; roles not named keep lightColorScheme defaults.
 */
package com.cylara.ui.theme

import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

object BrandedColors {

    /**
     * Used for the secondary, secondaryContainer and outlineVariant roles.
     */
    private val updatedBlue40 = Color(0xFF0942FA)

    /**
     * Each container role reuses its base color, so a container and its base render identically.
     */
    val lightColorPalette = lightColorScheme(
        primary = Blue70,
        onPrimary = Color.White,
        primaryContainer = Blue70,
        onPrimaryContainer = Color.White,
        inversePrimary = Color.White,
        secondary = updatedBlue40,
        onSecondary = Color.White,
        secondaryContainer = updatedBlue40,
        onSecondaryContainer = Color.White,
        tertiary = Red30,
        onTertiary = Color.White,
        tertiaryContainer = Red30,
        background = Color.White,
        onBackground = Color.Black,
        surface = Color.White,
        onSurface = Color.Black,
        surfaceVariant = GreyAlpha70,
        onSurfaceVariant = Color.Black,
        surfaceTint = Color.Black,
        inverseSurface = Color.Black,
        inverseOnSurface = Color.White,
        error = Red30,
        onError = Color.White,
        errorContainer = Red30,
        onErrorContainer = Color.White,
        outline = Grey40,
        outlineVariant = updatedBlue40,
        scrim = Color.Black
    )
}
