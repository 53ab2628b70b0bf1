/*
 * Builds a table indexed by StandardType ordinal. Only position 2 maps to case 1, and all other
 * positions stay 0; the enum needs at least three constants.
 */
package rail;

import app.model.StandardType;

public abstract class StandardSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[StandardType.values().length];
        try {
            StandardType standardType = StandardType.STANDARD;
            iArr[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
