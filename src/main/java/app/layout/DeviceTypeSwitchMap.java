/*
 * Maps DeviceType ordinals to switch case numbers. Slot 2 is set to case 1, and every other
 * ordinal stays 0 for the default branch.
 */
package app.layout;

import app.designsystem.layout.DeviceType;

public abstract class DeviceTypeSwitchMap {
    public static final int[] $SwitchMap$screen$DeviceType;

    static {
        int[] ordinals = new int[DeviceType.values().length];
        try {
            DeviceType type = DeviceType.TABLET_LANDSCAPE;
            // The slot is a fixed index, so this entry follows whichever constant holds ordinal 2.
            ordinals[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$screen$DeviceType = ordinals;
    }
}
