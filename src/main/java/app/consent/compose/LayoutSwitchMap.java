/*
 * Fills a table once at class load, sized to DeviceLayout's values: TABLET_LANDSCAPE reads 1,
 * others 0; a NoSuchFieldError leaves every entry 0.
 */
package app.consent.compose;

import layout.DeviceLayout;

// Maps DeviceLayout ordinals to switch case labels.
public abstract class LayoutSwitchMap {
    public static final int[] $SwitchMap$layout$DeviceLayout;

    static {
        int[] iArr = new int[DeviceLayout.values().length];
        $SwitchMap$layout$DeviceLayout = iArr;
        try {
            iArr[DeviceLayout.TABLET_LANDSCAPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
