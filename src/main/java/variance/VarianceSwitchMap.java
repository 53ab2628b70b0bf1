/*
 * Builds a lookup array with one slot per value from B.values(). It sets slots 0, 1 and 2 to 1, 2
 * and 3 and leaves any later slots at 0.
 */
package variance;

import app.util3.B;

public abstract class VarianceSwitchMap {

    public static final int[] SWITCH_MAP;

    static {
        int[] ordinals = new int[B.values().length];
        try {
            // Each write is guarded by a NoSuchFieldError catch, so a missing constant leaves that
            // slot at 0 instead of failing class initialisation.
            B variance = B.INVARIANT;
            ordinals[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            B variance = B.INVARIANT;
            ordinals[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            B variance = B.INVARIANT;
            ordinals[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        SWITCH_MAP = ordinals;
    }
}
