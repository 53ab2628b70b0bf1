package sdk;

import android.graphics.Typeface;

/**
 * The comments SDK's typefaces, read by its views and by TypefaceProvider: the system faces,
 * for the app sets no fonts of its own on the SDK.
 */
public final class SdkFonts {
    public static Typeface regular = Typeface.DEFAULT;
    public static Typeface medium = Typeface.DEFAULT;
    public static Typeface semibold = Typeface.DEFAULT_BOLD;
    public static Typeface bold = Typeface.DEFAULT_BOLD;
    public static Typeface italic = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
}
