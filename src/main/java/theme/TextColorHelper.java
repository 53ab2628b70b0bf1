package theme;

import android.widget.TextView;

import comments2.ColorPalette;
import comments2.ThemeSettings;

/**
 * Gives a text view of the comments SDK its primary text colour in the given palette mode (2 the
 * theme's current one).
 */
public final class TextColorHelper {
    private TextColorHelper() {
    }

    public static void applyTextColor(int mode, TextView view) {
        applyTextColor(null, ColorPalette.getInstance(), mode, view);
    }

    public static void applyTextColor(ThemeSettings theme, ColorPalette palette, int mode, TextView view) {
        view.setTextColor(palette.getPrimaryColor(mode));
    }
}
