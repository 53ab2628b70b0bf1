/*
 * Builds a DeviceType-sized lookup table with 1 at index 2 and 0 elsewhere.
 */
package feature.featuredvideo;

import app.designsystem.layout.DeviceType;

// Switch table for branching on DeviceType.
public abstract class DeviceLayoutMap {
    public static final int[] $SwitchMap$device$DeviceType;

    static {
        int[] table = new int[DeviceType.values().length];
        // A missing TABLET_LANDSCAPE constant at run time leaves the table all zero.
        try {
            DeviceType deviceType = DeviceType.TABLET_LANDSCAPE;
            table[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$device$DeviceType = table;
    }
}
