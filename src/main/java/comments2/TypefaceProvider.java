package comments2;

import android.graphics.Typeface;

import app.core.MultiHolder;

import java.io.Serializable;

/**
 * Builds its FontSet once, so later changes to the holder are not reflected.
 */
public final class TypefaceProvider implements Serializable {
    public final ThemeSettings settings;
    public final FontSet fonts;

    public TypefaceProvider(ThemeSettings settings) {
        this.settings = settings;
        FontSet fontSet = new FontSet();
        // Slots map as extra to semibold, first to italic, third to bold, fourth to regular and
        // second to medium; each cast throws ClassCastException if that slot holds anything other
        // than a Typeface.
        MultiHolder fontProvider = MultiHolder.obtainInstance();
        fontSet.semibold = (Typeface) fontProvider.extra;
        MultiHolder fontProvider2 = MultiHolder.obtainInstance();
        fontSet.italic = (Typeface) fontProvider2.first;
        MultiHolder fontProvider3 = MultiHolder.obtainInstance();
        fontSet.bold = (Typeface) fontProvider3.third;
        MultiHolder fontProvider4 = MultiHolder.obtainInstance();
        fontSet.regular = (Typeface) fontProvider4.fourth;
        MultiHolder fontProvider5 = MultiHolder.obtainInstance();
        fontSet.medium = (Typeface) fontProvider5.second;
        this.fonts = fontSet;
    }
}
