/*
 * Maps ConsentMode ordinals to switch case numbers: ordinal 0 maps to case 1, and every other
 * ordinal stays 0 for the default branch.
 */
package app.consent3;

import consent.ConsentMode;

public abstract class ConsentModeSwitchMap {
    public static final int[] $SwitchMap$consent$ConsentMode;

    static {
        int[] ordinals = new int[ConsentMode.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$consent$ConsentMode = ordinals;
    }
}
