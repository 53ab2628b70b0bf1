/*
 * Pairs a ThemeSettings with a FontSet whose typefaces are copied from the static SdkFonts fields
 * at construction.
 */
package comments2;

import android.graphics.Typeface;

import sdk.SdkFonts;

import java.io.Serializable;

/**
 * Builds its FontSet once, so later changes to SdkFonts are not reflected.
 */
public final class TypefaceProvider implements Serializable {
    public final ThemeSettings settings;
    public final FontSet fonts;

    public TypefaceProvider(ThemeSettings settings) {
        this.settings = settings;
        // Copies the five SdkFonts references into a new FontSet. Any SdkFonts field that is still
        // null is copied as null.
        FontSet fontSet = new FontSet();
        fontSet.semibold = SdkFonts.semibold;
        fontSet.italic = SdkFonts.italic;
        fontSet.bold = SdkFonts.bold;
        fontSet.regular = SdkFonts.regular;
        fontSet.medium = SdkFonts.medium;
        this.fonts = fontSet;
    }
}
