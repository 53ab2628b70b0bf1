/*
 * Creates one shared palette on the first getInstance call, reading pairs of light and dark colour
 * ints from AppContext2.resources and keeping them in public fields. Each getter then returns one
 * value of a pair. Most getters take an int and return the light value for 0. For any other int
 * they ask LanguageIndexer.ordinalOf: a nonzero ordinal gives light and only 0 gives dark.
 * getLinkColor, getBackgroundColor and getLineColor always ask about 2. AppContext2.resources must
 * be ready before the first getInstance call.
 */
package comments2;

import lang.LanguageIndexer;

import sdk.AppContext2;

public final class ColorPalette {
    /**
     * This is null until the first getInstance call. After that, getInstance returns this same
     * object and never reads the resources again, so the colours stay as they were on first use.
     */
    public static ColorPalette instance;
    /**
     * Each field holds a resolved colour int and is 0 until getInstance fills it. scrim is the
     * only colour without a light/dark partner.
     */
    public int hoverDark;
    public int hoverLight;
    public int scrim;
    public int backgroundDark;
    public int backgroundLight;
    public int inputDark;
    public int inputLight;
    public int progressLight;
    public int progressDark;
    public int secondaryDark;
    public int secondaryLight;
    public int hintDark;
    public int hintLight;
    public int surfaceLight;
    public int surfaceDark;
    public int lineDark;
    public int lineLight;
    public int overlayLight;
    public int overlayDark;
    public int toolbarLight;
    public int toolbarDark;
    public int linkLight;
    public int linkDark;
    public int accentDark;
    public int accentLight;
    public int borderDark;
    public int borderLight;
    public int dividerLight;
    public int dividerDark;
    public int mutedLight;
    public int mutedDark;
    public int primaryLight;
    public int primaryDark;
    public int tertiaryDark;
    public int tertiaryLight;
    public int tabLight;
    public int tabDark;
    public int tabSelectedDark;
    public int tabSelectedLight;

    /**
     * Only the call that finds instance null does any work. Every later call returns the cached
     * object unchanged.
     */
    public static ColorPalette getInstance() {
        if (instance == null) {
            instance = new ColorPalette();
            ColorPalette palette = instance;
            // instance is assigned before these reads. If a getColor call throws, the exception
            // leaves getInstance, but later calls still return that partly filled object.
            palette.backgroundLight = AppContext2.resources.getColor(2131100770);
            palette.backgroundDark = AppContext2.resources.getColor(2131100771);
            palette.hoverLight = AppContext2.resources.getColor(2131100728);
            palette.hoverDark = AppContext2.resources.getColor(2131100729);
            palette.tertiaryLight = AppContext2.resources.getColor(2131100750);
            palette.tertiaryDark = AppContext2.resources.getColor(2131100751);
            palette.surfaceLight = AppContext2.resources.getColor(2131100772);
            palette.surfaceDark = AppContext2.resources.getColor(2131100773);
            palette.linkLight = AppContext2.resources.getColor(2131100740);
            palette.linkDark = AppContext2.resources.getColor(2131100741);
            AppContext2.resources.getColor(2131100742);
            AppContext2.resources.getColor(2131100743);
            palette.scrim = AppContext2.resources.getColor(2131100752);
            AppContext2.resources.getColor(2131100753);
            palette.dividerLight = AppContext2.resources.getColor(2131100746);
            palette.dividerDark = AppContext2.resources.getColor(2131100747);
            palette.primaryLight = AppContext2.resources.getColor(2131100730);
            palette.primaryDark = AppContext2.resources.getColor(2131100731);
            palette.accentLight = AppContext2.resources.getColor(2131100744);
            palette.accentDark = AppContext2.resources.getColor(2131100745);
            palette.mutedLight = AppContext2.resources.getColor(2131100766);
            palette.mutedDark = AppContext2.resources.getColor(2131100767);
            palette.inputLight = AppContext2.resources.getColor(2131100748);
            palette.inputDark = AppContext2.resources.getColor(2131100749);
            palette.borderLight = AppContext2.resources.getColor(2131100768);
            palette.borderDark = AppContext2.resources.getColor(2131100769);
            palette.lineLight = AppContext2.resources.getColor(2131100758);
            palette.lineDark = AppContext2.resources.getColor(2131100759);
            palette.overlayLight = AppContext2.resources.getColor(2131100754);
            AppContext2.resources.getColor(2131100755);
            palette.overlayDark = AppContext2.resources.getColor(2131100756);
            AppContext2.resources.getColor(2131100757);
            palette.secondaryLight = AppContext2.resources.getColor(2131100732);
            palette.secondaryDark = AppContext2.resources.getColor(2131100733);
            palette.hintLight = AppContext2.resources.getColor(2131100734);
            palette.hintDark = AppContext2.resources.getColor(2131100735);
            palette.progressLight = AppContext2.resources.getColor(2131100764);
            palette.progressDark = AppContext2.resources.getColor(2131100765);
            palette.tabLight = AppContext2.resources.getColor(2131100736);
            palette.tabDark = AppContext2.resources.getColor(2131100737);
            palette.tabSelectedLight = AppContext2.resources.getColor(2131100738);
            palette.tabSelectedDark = AppContext2.resources.getColor(2131100739);
            palette.toolbarLight = AppContext2.resources.getColor(2131100760);
            palette.toolbarDark = AppContext2.resources.getColor(2131100761);
            AppContext2.resources.getColor(2131100762);
            AppContext2.resources.getColor(2131100763);
        }
        return instance;
    }

    /**
     * For example, i = 0 returns primaryLight without calling LanguageIndexer. i = 2 with
     * ordinalOf(2) == 0 returns primaryDark. i = 2 with ordinalOf(2) == 1 returns primaryLight.
     */
    public final int getPrimaryColor(int i) {
        if (i == 0) {
            return this.primaryLight;
        }
        if (LanguageIndexer.ordinalOf(i) != 0) {
            return this.primaryLight;
        }
        return this.primaryDark;
    }

    /**
     * Uses the same decision as getPrimaryColor, applied to the secondary pair.
     */
    public final int getSecondaryColor(int i) {
        if (i == 0) {
            return this.secondaryLight;
        }
        if (LanguageIndexer.ordinalOf(i) != 0) {
            return this.secondaryLight;
        }
        return this.secondaryDark;
    }

    /**
     * Takes no argument, so the choice always comes from ordinalOf(2). It picks the same side that
     * getPrimaryColor(2) would pick for its own pair.
     */
    public final int getLinkColor() {
        if (LanguageIndexer.ordinalOf(2) != 0) {
            return this.linkLight;
        }
        return this.linkDark;
    }

    /**
     * Uses the same rule as getPrimaryColor for the accent pair.
     */
    public final int getAccentColor(int i) {
        if (i == 0) {
            return this.accentLight;
        }
        if (LanguageIndexer.ordinalOf(i) != 0) {
            return this.accentLight;
        }
        return this.accentDark;
    }

    /**
     * Uses the same rule as getPrimaryColor for the muted pair.
     */
    public final int getMutedColor(int i) {
        if (i == 0) {
            return this.mutedLight;
        }
        if (LanguageIndexer.ordinalOf(i) != 0) {
            return this.mutedLight;
        }
        return this.mutedDark;
    }

    /**
     * Uses the same rule as getPrimaryColor for the border pair.
     */
    public final int getBorderColor(int i) {
        if (i == 0) {
            return this.borderLight;
        }
        if (LanguageIndexer.ordinalOf(i) != 0) {
            return this.borderLight;
        }
        return this.borderDark;
    }

    /**
     * Fixed to ordinalOf(2), like getLinkColor.
     */
    public final int getBackgroundColor() {
        if (LanguageIndexer.ordinalOf(2) != 0) {
            return this.backgroundLight;
        }
        return this.backgroundDark;
    }

    /**
     * Uses the same rule as getPrimaryColor for the surface pair.
     */
    public final int getSurfaceColor(int i) {
        if (i == 0) {
            return this.surfaceLight;
        }
        if (LanguageIndexer.ordinalOf(i) != 0) {
            return this.surfaceLight;
        }
        return this.surfaceDark;
    }

    /** The colour of the comment threads' lines (ThemeSettings' line colour): light or dark by the theme's mode. */
    public final int getLineColor() {
        // Uses the same fixed ordinalOf(2) test as getBackgroundColor and getLinkColor.
        if (LanguageIndexer.ordinalOf(2) != 0) {
            return this.lineLight;
        }
        return this.lineDark;
    }
}
