package app.ui.component;

import app.designsystem.layout.DeviceType;

/**
 * Second switch map for {@link DeviceType}; only TABLET_LANDSCAPE has a case.
 */
public abstract class DeviceTypeSwitchMapAlt {
    public static final int[] $SwitchMap$app$device$DeviceType;

    static {
        // Entries left at 0 select the default case.
        int[] map = new int[DeviceType.values().length];
        try {
            // If TABLET_LANDSCAPE is missing, NoSuchFieldError leaves every entry at 0.
            DeviceType tabletLandscape = DeviceType.TABLET_LANDSCAPE;
            // index of TABLET_LANDSCAPE
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$device$DeviceType = map;
    }
}
