/*
 * Fills $EnumSwitchMapping$0, a table indexed by StandardType ordinal in which position i holds
 * case number i+1 for positions 0 to 3. A similar table is also built for DeviceType positions 0
 * to 2.
 */
package rail;

import app.designsystem.layout.DeviceType;
import app.model.StandardType;

public abstract class LayoutAndTypeSwitchMaps {
    /**
     * Indexed by StandardType ordinal. With four or more constants, entries 0 to 3 hold 1 to 4,
     * and any later entries stay 0.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[StandardType.values().length];
        // Each write has its own try, so a NoSuchFieldError from one constant leaves the other
        // entries filled.
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            StandardType standardType = StandardType.STANDARD;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            StandardType standardType = StandardType.STANDARD;
            iArr[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        // Requires StandardType to have at least four constants, because an index past the end
        // throws an exception that these catches do not cover.
        try {
            StandardType standardType = StandardType.STANDARD;
            iArr[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
        int[] iArr2 = new int[DeviceType.values().length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            DeviceType deviceType = DeviceType.TABLET_LANDSCAPE;
            iArr2[1] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            DeviceType deviceType = DeviceType.TABLET_LANDSCAPE;
            iArr2[2] = 3;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
