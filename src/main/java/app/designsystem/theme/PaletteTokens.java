/*
 * Holds the palette index and eighteen packed colour constants named after ColorRoles getters,
 * each built by Compose's Color from a 0xAARRGGBB literal when the class initialises; the private
 * constructor blocks instances.
 */
package app.designsystem.theme;

import androidx.compose.ui.graphics.ColorKt;

/** Colour tokens of the dark Beacon scheme (ColorPalette), as packed colours. */
public final class PaletteTokens {
    /**
     * A literal int is inlined into callers at compile time, unlike the colour longs, which come
     * from a method call and are read at run time.
     */
    public static final int PALETTE_INDEX = 0;

    public static final long BRAND_PRIMARY = ColorKt.Color(0xFFFF3355L);
    public static final long BRAND_TERTIARY = ColorKt.Color(0xFF9E9E9EL);
    /**
     * Its leading CC byte, like 99 in OVERLAY_SCRIM, leaves the black partly transparent.
     */
    public static final long SURFACE_OVERLAY = ColorKt.Color(0xCC000000L);
    public static final long TEXT_PRIMARY = ColorKt.Color(0xFFFFFFFFL);
    public static final long BORDER_SUBTLE = ColorKt.Color(0xFF3A3A3AL);
    public static final long BORDER_STRONG = ColorKt.Color(0xFF6E6E6EL);
    public static final long LINK_VISITED = ColorKt.Color(0xFFCE93D8L);
    public static final long STATUS_SUCCESS = ColorKt.Color(0xFF66BB6AL);
    public static final long FOCUS_RING = ColorKt.Color(0xFF90CAF9L);
    public static final long OVERLAY_SCRIM = ColorKt.Color(0x99000000L);
    public static final long BACKGROUND_DEFAULT = ColorKt.Color(0xFF000000L);
    public static final long HIGHLIGHT_DEFAULT = ColorKt.Color(0xFF2B2B2BL);
    public static final long HIGHLIGHT_ALT = ColorKt.Color(0xFF3A3A3AL);
    public static final long DISABLED_ALT = ColorKt.Color(0xFF5C5C5CL);
    public static final long CARD_DEFAULT = ColorKt.Color(0xFF1A1A1AL);
    public static final long INPUT_DEFAULT = ColorKt.Color(0xFF1A1A1AL);
    public static final long BADGE_ALT = ColorKt.Color(0xFFFF3355L);
    public static final long SWITCH_DEFAULT = ColorKt.Color(0xFF6E6E6EL);

    private PaletteTokens() {}
}
