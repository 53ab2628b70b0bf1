/*
 * Maps TopLevelTab ordinals to switch case numbers: HOME to 1, WATCH to 2, and every other tab to
 * 0 for the default branch.
 */
package app.ui3;

import app.navigation4.TopLevelTab;

public abstract class ViewModeSwitchMap {
    public static final int[] $SwitchMap$app$navigation4$TopLevelTab;

    static {
        int[] ordinals = new int[TopLevelTab.values().length];
        // Each entry has its own try, so a constant missing at run time leaves only its slot at 0.
        try {
            ordinals[TopLevelTab.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[TopLevelTab.WATCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$navigation4$TopLevelTab = ordinals;
    }
}
