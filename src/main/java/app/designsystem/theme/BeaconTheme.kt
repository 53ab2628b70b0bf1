package app.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import app.cache.ValueUtils

/**
 * The lambdas in staticCompositionLocalOf are the values read when no ProvideBeaconTheme is above
 * the caller.
 */
object BeaconTheme {
    val LocalColors = staticCompositionLocalOf { DefaultColorScheme() }
    val LocalTypography = staticCompositionLocalOf { ValueUtils.createTextStyles(Typography()) }
    val LocalShapes = staticCompositionLocalOf { AppShapeDefaults.shapes }
    val LocalAppearance = staticCompositionLocalOf { BorderWidths.defaults }
    val LocalSpacing = staticCompositionLocalOf { CornerDefaults.values }

    /**
     * Static locals do not track reads, so a changed value here recomposes all of content.
     * Flipping dark swaps every provided value at once.
     */
    @Composable
    fun ProvideBeaconTheme(dark: Boolean = false, content: @Composable () -> Unit) {
        // Provide composition locals with everything we got
        CompositionLocalProvider(
            LocalColors provides if (dark) ColorPalette() else DefaultColorScheme(),
            LocalTypography provides ValueUtils.createTextStyles(Typography()),
            LocalShapes provides AppShapeDefaults.shapes,
            LocalSpacing provides CornerDefaults.values,
            LocalAppearance provides BorderWidths.defaults,
            content = content
        )
    }
}
