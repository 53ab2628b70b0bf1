/*
 * Holds colour ints taken from the ColorPalette singleton together with the default avatar colour
 * list. reload reads the palette values again.
 */
package comments2;

import sdk.DefaultColors;

import lang.LanguageIndexer;

import java.io.Serializable;

public final class ThemeSettings implements Serializable {
    public final int[] colors;
    public int lineHeight;
    /**
     * textSize holds getPrimaryColor(2), which is a colour int.
     */
    public int textSize = ColorPalette.getInstance().getPrimaryColor(2);

    {
        ColorPalette palette = ColorPalette.getInstance();
        // lineHeight holds the line colour, chosen by the same ordinalOf(2) test that
        // ColorPalette.getLineColor uses.
        this.lineHeight = LanguageIndexer.ordinalOf(2) != 0 ? palette.lineLight : palette.lineDark;
        this.colors = DefaultColors.avatarColors;
    }

    public final void reload() {
        this.textSize = ColorPalette.getInstance().getPrimaryColor(2);
        ColorPalette palette = ColorPalette.getInstance();
        this.lineHeight = LanguageIndexer.ordinalOf(2) != 0 ? palette.lineLight : palette.lineDark;
        // colors is final and is not refreshed here. Only textSize and lineHeight change.
        ColorPalette.getInstance().getAccentColor(2);
    }
}
