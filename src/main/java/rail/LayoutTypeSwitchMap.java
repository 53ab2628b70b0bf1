/*
 * Builds a table indexed by DeviceType ordinal. Only position 0 maps to case 1; every other
 * position stays 0.
 */
package rail;

import app.designsystem.layout.DeviceType;

public abstract class LayoutTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[DeviceType.values().length];
        try {
            DeviceType deviceType = DeviceType.TABLET_LANDSCAPE;
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
