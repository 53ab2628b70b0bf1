/*
 * Builds a lookup from DeviceType ordinal to switch case number. Only ordinal 2 maps to case 1,
 * and every other ordinal stays 0.
 */
package app.shorts.pager;

import app.designsystem.layout.DeviceType;

public abstract class DeviceTypeSwitchMap {
    public static final int[] $SwitchMap$device$DeviceType;

    static {
        // The array is sized from the current enum, so a lookup by any ordinal stays in range.
        int[] iArr = new int[DeviceType.values().length];
        try {
            // the ordinal of TABLET_LANDSCAPE is fixed at 2
            DeviceType tabletLandscape = DeviceType.TABLET_LANDSCAPE;
            iArr[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$device$DeviceType = iArr;
    }
}
