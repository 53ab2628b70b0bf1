/*
 * Lookup table from lifecycle s_2 constant ordinals to switch case numbers, in which only ON_START
 * maps to a case.
 */
package app.compose.screens;

public abstract class ShowMoreClickAction {
    public static final int[] $SwitchMap$androidx$lifecycle$s_2;

    static {
        // Sized to the constant count; every unmapped entry stays 0.
        int[] mapping = new int[androidx.lifecycle.s_2.values().length];
        try {
            mapping[androidx.lifecycle.s_2.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // Constant absent at runtime; leave it unmapped
        }
        $SwitchMap$androidx$lifecycle$s_2 = mapping;
    }
}
