package designsystem.icons;

import app.designsystem.layout.DeviceType;

public abstract class WhenMappings {
    public static final int[] $SwitchMap$device$DeviceLayout;

    static {
        // The array is sized to the enum, so any ordinal is a valid index. Entries never assigned
        // stay 0, which matches no branch.
        int[] mapping = new int[DeviceType.values().length];
        try {
            // TABLET_LANDSCAPE sits at ordinal 2 and maps to the first branch
            DeviceType tabletLandscape = DeviceType.TABLET_LANDSCAPE;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$device$DeviceLayout = mapping;
    }
}
