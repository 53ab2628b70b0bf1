/*
 * Defines the theme's composition locals and the getters that composables use to read them. Each
 * local has a static default built from the light colors and the default tokens, so reads outside
 * ProvideBeaconTheme still get values. ProvideBeaconTheme overrides all five locals at once and
 * chooses dark or light colors. Because the locals are static, a newly provided value recomposes
 * the whole provided subtree, not only the readers.
 */
package app.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import app.cache.ValueUtils

object BeaconTheme {
    @JvmField val LocalColors = staticCompositionLocalOf { BeaconColorScheme(DefaultColorScheme()) }
    @JvmField val LocalTypography = staticCompositionLocalOf { ValueUtils.createTypography(TypographyTokens()) }
    @JvmField val LocalShapes = staticCompositionLocalOf { AppShapeDefaults.shapes }
    @JvmField val LocalAppearance = staticCompositionLocalOf { BeaconBorders(BorderWidths.defaults) }
    @JvmField val LocalSpacing = staticCompositionLocalOf { CornerDefaults.values }

    /**
     * JvmStatic with JvmName gives Java callers a static colors() method, and shapes and spacing
     * get the same treatment. typography and borders lack these annotations and are reached
     * through the object instance.
     */
    @JvmStatic @get:JvmName("colors")
    val colors: BeaconColorScheme
        @Composable @ReadOnlyComposable get() = LocalColors.current
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
    @JvmStatic @get:JvmName("shapes")
    val shapes: AppShapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current
    @JvmStatic @get:JvmName("spacing")
    val spacing: BeaconSpacing
        @Composable @ReadOnlyComposable get() = LocalSpacing.current
    val borders: BeaconBorders
        @Composable @ReadOnlyComposable get() = LocalAppearance.current

    /** The dark scheme, for the parts of a light screen that are always drawn dark. */
    val darkTheme: BeaconColorScheme = BeaconColorScheme(ColorPalette())

    /**
     * The color scheme and typography are built anew on each call and are not remembered. Shapes,
     * spacing and borders come from shared defaults.
     */
    @JvmStatic
    @Composable
    fun ProvideBeaconTheme(dark: Boolean = false, content: @Composable () -> Unit) {
        // Provide composition locals with everything we got
        CompositionLocalProvider(
            LocalColors provides BeaconColorScheme(if (dark) ColorPalette() else DefaultColorScheme()),
            LocalTypography provides ValueUtils.createTypography(TypographyTokens()),
            LocalShapes provides AppShapeDefaults.shapes,
            LocalSpacing provides CornerDefaults.values,
            LocalAppearance provides BeaconBorders(BorderWidths.defaults),
            content = content
        )
    }
}
