/*
 * Supplies a card's time indicator text style and its six colors, reading them from the theme's
 * composition locals through the Composer passed in, so each call must run during composition.
 * colorsForState takes the banner color from the image state, the panel title color from whether
 * the state is NON_TOP, the card text and background colors from the card image type, and the two
 * button colors from the theme alone, then packs them into a CardColors. Every theme read sits
 * inside a traceEventStart and traceEventEnd pair that runs only while Compose tracing is on. Each
 * branch that yields a color sits in its own replace group.
 */
package ui.components;

import brinerel.CardImageType;
import brinerel.BrineRelImage;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;

import app.designsystem.theme.BeaconColorPalette;
import app.designsystem.theme.BeaconTheme;
import app.designsystem.theme.ColorRoles;
import app.designsystem.theme.DarkModeTokens;
import app.designsystem.theme.BeaconTypography;

import composeutil.ComposeGroups;

public abstract class BrineRelDefaults {
    public final static float largeSize = 500f;
    public final static float smallSize = 200f;
    /**
     * This is the same palette value that colorsForState falls back to for the panel title color
     * and for the card text color.
     */
    public final static long defaultColor = BeaconColorPalette.baseColor;

    /**
     * Returns the labelSmMedium style of the theme typography. consume reads the nearest provided
     * value of LocalTypography, so a theme provider higher in the tree changes the result.
     */
    public static TextStyle timeIndicatorStyle(Composer composer) {
        // This outer trace event stays open around the nested one for the typography read and is
        // closed last, so the starts and ends below must stay paired in this order when tracing is
        // on.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(642629145, 6, -1, "com.example.android.core.ui.component.brinerel.ui.BrineRelDefaults.timeIndicatorStyle (BrineRelDefaults.kt:69)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1003923360, 0, -1, "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-typography> (Theme.kt:57)");
        }
        // The cast assumes LocalTypography holds a BeaconTypography; any other value throws
        // ClassCastException here.
        BeaconTypography typography = (BeaconTypography) composer.consume(BeaconTheme.LocalTypography);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        TextStyle labelSmMedium = typography.labelSmMedium;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return labelSmMedium;
    }

    /**
     * Resolves the colors in a fixed order: banner, panel title, card text, card background, then
     * the two button colors. Example: a state with ordinal 2 that is not NON_TOP, plus an image
     * type with ordinal 0, gives inputAlt from the theme, baseColor, baseColor, transparent,
     * menuAlt and rowDefault.
     */
    public static CardColors colorsForState(BrineRelImage state, CardImageType imageType, Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1876674046, 384, -1, "com.example.android.core.ui.component.brinerel.ui.BrineRelDefaults.colorsForState (BrineRelDefaults.kt:28)");
        }
        long bannerColor;
        // Branches on the ordinal rather than on named constants, so reordering the BrineRelImage
        // constants changes which color each state gets. Ordinals 0 to 3 are handled, and any
        // other ordinal falls to the default throw.
        switch (state.ordinal()) {
            case 0:
                // Each case opens a replace group with its own constant key and closes it before
                // break, so the composer can tell which branch ran. Keep the keys distinct when
                // adding cases.
                composer.startReplaceGroup(-402498325);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1872644002, 0, -1, "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)");
                }
                ColorRoles colors = (ColorRoles) composer.consume(BeaconTheme.LocalColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // Ordinal 0 takes the theme's strong border color.
                bannerColor = colors.getBorderStrong();
                composer.endReplaceGroup();
                break;
            // Ordinal 1 never consumes LocalColors. The banner uses the fixed darkBannerColor from
            // the palette, whatever theme is provided.
            case 1:
                composer.startReplaceGroup(-402495792);
                if (ComposerKt.isTraceInProgress()) {
                    // Two trace events open here, one nested in the other, and both close after
                    // the palette reads below, before the group ends.
                    ComposerKt.traceEventStart(-1701741912, 0, -1, "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-darkTheme> (Theme.kt:41)");
                }
                ProvidableCompositionLocal localColors = BeaconTheme.LocalColors;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-639452633, 0, -1, "com.example.android.core.designsystem.theme.beacon.darkMode (Theme.kt:32)");
                }
                // Static reads left over from the inlined dark palette.
                int paletteMarker = BeaconColorPalette.marker;
                int darkMarker = DarkModeTokens.marker;
                bannerColor = BeaconColorPalette.darkBannerColor;
                int darkMarker1 = DarkModeTokens.marker;
                int darkMarker2 = DarkModeTokens.marker;
                int paletteMarker1 = BeaconColorPalette.marker;
                int paletteMarker2 = BeaconColorPalette.marker;
                int darkMarker3 = DarkModeTokens.marker;
                int darkMarker4 = DarkModeTokens.marker;
                int paletteMarker3 = BeaconColorPalette.marker;
                int paletteMarker4 = BeaconColorPalette.marker;
                int paletteMarker5 = BeaconColorPalette.marker;
                int paletteMarker6 = BeaconColorPalette.marker;
                int paletteMarker7 = BeaconColorPalette.marker;
                int paletteMarker8 = BeaconColorPalette.marker;
                int darkMarker5 = DarkModeTokens.marker;
                int paletteMarker9 = BeaconColorPalette.marker;
                int paletteMarker10 = BeaconColorPalette.marker;
                int paletteMarker11 = BeaconColorPalette.marker;
                int paletteMarker12 = BeaconColorPalette.marker;
                int darkMarker6 = DarkModeTokens.marker;
                int paletteMarker13 = BeaconColorPalette.marker;
                int darkMarker7 = DarkModeTokens.marker;
                int paletteMarker14 = BeaconColorPalette.marker;
                int darkMarker8 = DarkModeTokens.marker;
                int paletteMarker15 = BeaconColorPalette.marker;
                int paletteMarker16 = BeaconColorPalette.marker;
                int paletteMarker17 = BeaconColorPalette.marker;
                int darkMarker9 = DarkModeTokens.marker;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                composer.endReplaceGroup();
                break;
            case 2:
                composer.startReplaceGroup(-402493237);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1872644002, 0, -1, "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)");
                }
                ColorRoles colors3 = (ColorRoles) composer.consume(BeaconTheme.LocalColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // Ordinal 2 uses inputAlt, and ordinal 3 below uses textTertiary.
                bannerColor = colors3.getInputAlt();
                composer.endReplaceGroup();
                break;
            case 3:
                composer.startReplaceGroup(-402490833);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1872644002, 0, -1, "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)");
                }
                ColorRoles colors4 = (ColorRoles) composer.consume(BeaconTheme.LocalColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                bannerColor = colors4.getTextTertiary();
                composer.endReplaceGroup();
                break;
            default:
                // An ordinal beyond 3 ends here by throwing the exception that missingBranch
                // returns, so no colors are built.
                throw ComposeGroups.missingBranch(composer, -402500456);
        }
        long panelTitleColor;
        // Only NON_TOP gets the theme's info status color for the panel title. Every other state
        // falls back to baseColor without a theme read.
        if (state == BrineRelImage.NON_TOP) {
            composer.startReplaceGroup(-402486867);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1872644002, 0, -1, "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)");
            }
            ColorRoles colors = (ColorRoles) composer.consume(BeaconTheme.LocalColors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            panelTitleColor = colors.getStatusInfo();
            composer.endReplaceGroup();
        } else {
            // The empty group is still opened and closed, so the else branch leaves its own keyed
            // group just as the if branch does.
            composer.startReplaceGroup(-402485658);
            composer.endReplaceGroup();
            panelTitleColor = BeaconColorPalette.baseColor;
        }
        long cardTextColor;
        // The card text color depends only on the image type: ordinal 0 uses the fixed baseColor,
        // and ordinal 1 reads rowDefault from the theme.
        switch (imageType.ordinal()) {
            case 0:
                composer.startReplaceGroup(-402481306);
                composer.endReplaceGroup();
                cardTextColor = BeaconColorPalette.baseColor;
                break;
            case 1:
                composer.startReplaceGroup(-402479029);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1872644002, 0, -1, "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)");
                }
                ColorRoles colors = (ColorRoles) composer.consume(BeaconTheme.LocalColors);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                cardTextColor = colors.getRowDefault();
                composer.endReplaceGroup();
                break;
            default:
                throw ComposeGroups.missingBranch(composer, -402483754);
        }
        long cardBackgroundColor;
        // This is a second switch on the same ordinal, this time for the card background: ordinal
        // 0 is fully transparent, and ordinal 1 uses the fixed darkCardBackground.
        switch (imageType.ordinal()) {
            case 0:
                composer.startReplaceGroup(-402474103);
                composer.endReplaceGroup();
                // Compose colors are packed into a long, which is why every color in this method
                // is held as a long rather than as a Color object.
                cardBackgroundColor = Color.Companion.getTransparent_0d7_KjU();
                break;
            case 1:
                composer.startReplaceGroup(-402471635);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1701741912, 0, -1, "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-darkTheme> (Theme.kt:41)");
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-639452633, 0, -1, "com.example.android.core.designsystem.theme.beacon.darkMode (Theme.kt:32)");
                }
                // Static reads left over from the inlined dark palette.
                int paletteMarker = BeaconColorPalette.marker;
                int darkMarker = DarkModeTokens.marker;
                int paletteMarker1 = BeaconColorPalette.marker;
                int darkMarker1 = DarkModeTokens.marker;
                int darkMarker2 = DarkModeTokens.marker;
                int paletteMarker2 = BeaconColorPalette.marker;
                int paletteMarker3 = BeaconColorPalette.marker;
                int darkMarker3 = DarkModeTokens.marker;
                int darkMarker4 = DarkModeTokens.marker;
                int paletteMarker4 = BeaconColorPalette.marker;
                int paletteMarker5 = BeaconColorPalette.marker;
                int paletteMarker6 = BeaconColorPalette.marker;
                int paletteMarker7 = BeaconColorPalette.marker;
                int paletteMarker8 = BeaconColorPalette.marker;
                cardBackgroundColor = BeaconColorPalette.darkCardBackground;
                int darkMarker5 = DarkModeTokens.marker;
                int paletteMarker9 = BeaconColorPalette.marker;
                int paletteMarker10 = BeaconColorPalette.marker;
                int paletteMarker11 = BeaconColorPalette.marker;
                int paletteMarker12 = BeaconColorPalette.marker;
                int darkMarker6 = DarkModeTokens.marker;
                int paletteMarker13 = BeaconColorPalette.marker;
                int darkMarker7 = DarkModeTokens.marker;
                int paletteMarker14 = BeaconColorPalette.marker;
                int darkMarker8 = DarkModeTokens.marker;
                int paletteMarker15 = BeaconColorPalette.marker;
                int paletteMarker16 = BeaconColorPalette.marker;
                int paletteMarker17 = BeaconColorPalette.marker;
                int darkMarker9 = DarkModeTokens.marker;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                composer.endReplaceGroup();
                break;
            default:
                // This matches the default above, so an unexpected image type fails before any
                // CardColors is built.
                throw ComposeGroups.missingBranch(composer, -402476205);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1872644002, 0, -1, "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)");
        }
        // The button colors are read outside any replace group, so both reads happen on every call
        // whatever the state or image type.
        ProvidableCompositionLocal localColors = BeaconTheme.LocalColors;
        ColorRoles containerColors = (ColorRoles) composer.consume(localColors);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        final long buttonContainerColor = containerColors.getMenuAlt();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1872644002, 0, -1, "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)");
        }
        // The same local is consumed again, this time for the button content color.
        ColorRoles contentColors = (ColorRoles) composer.consume(localColors);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        final long buttonContentColor = contentColors.getRowDefault();
        // All six parameters are long, so a swapped argument still compiles. Keep this order
        // matching the CardColors constructor.
        CardColors cardColors = new CardColors(bannerColor, panelTitleColor, cardTextColor, cardBackgroundColor, buttonContainerColor, buttonContentColor);
        // This closes the trace event opened at the top of colorsForState, so it must stay after
        // every nested end.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return cardColors;
    }
}
