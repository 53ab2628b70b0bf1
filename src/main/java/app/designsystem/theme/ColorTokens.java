/*
 * Defines ten packed colour constants, each named after a ColorRoles getter and built once at
 * class initialisation by Compose's Color from a 0xAARRGGBB literal; no name repeats one in
 * PaletteTokens.
 */
package app.designsystem.theme;

import androidx.compose.ui.graphics.ColorKt;

/** Second set of colour tokens of the dark Beacon scheme (ColorPalette), as packed colours. */
public final class ColorTokens {
    public static final long BRAND_SECONDARY = ColorKt.Color(0xFF1A1A1AL);
    public static final long BRAND_ACCENT = ColorKt.Color(0xFFFFB300L);
    public static final long SURFACE_BASE = ColorKt.Color(0xFF121212L);
    public static final long TEXT_SECONDARY = ColorKt.Color(0xFFB3B3B3L);
    public static final long TEXT_TERTIARY = ColorKt.Color(0xFF8A8A8AL);
    public static final long DIVIDER_LINE = ColorKt.Color(0xFF2E2E2EL);
    /**
     * Same literal as PaletteTokens.BORDER_SUBTLE, but a separate value, so edits do not carry
     * over.
     */
    public static final long DISABLED_DEFAULT = ColorKt.Color(0xFF3A3A3AL);
    public static final long PLACEHOLDER_DEFAULT = ColorKt.Color(0xFF2B2B2BL);
    public static final long CHIP_ALT = ColorKt.Color(0xFF242424L);
    public static final long ROW_ALT = ColorKt.Color(0xFF1E1E1EL);

    private ColorTokens() {}
}
