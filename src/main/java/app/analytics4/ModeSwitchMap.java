/*
 * Builds a table, sized to Mode's constant count, that maps slot 1 to case 1, slot 0 to case 2 and
 * slot 2 to case 3; any other slot stays 0.
 */
package app.analytics4;

import app.mode.Mode;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$mode$Mode;

    static {
        int[] mapping = new int[Mode.values().length];
        // A NoSuchFieldError raised while reading Mode.Manual is swallowed, and that slot keeps 0.
        try {
            Mode mode = Mode.Manual;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Mode mode = Mode.Manual;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Mode mode = Mode.Manual;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$mode$Mode = mapping;
    }
}
