/*
 * Maps each PageProximity ordinal to a switch case number. CURRENT maps to 1, ADJACENT to 2,
 * NEARBY to 3 and DISTANT to 4, and any other ordinal stays 0.
 */
package app.shorts.pager;

public abstract class PlayerStateSwitchMap {
    public static final int[] $SwitchMap$app$shorts$pager$PageProximity;

    static {
        int[] iArr = new int[PageProximity.values().length];
        // Each entry is set in its own try, so a missing constant leaves only its own slot at 0
        // and the others are still filled.
        try {
            iArr[PageProximity.CURRENT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PageProximity.ADJACENT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[PageProximity.NEARBY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[PageProximity.DISTANT.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$app$shorts$pager$PageProximity = iArr;
    }
}
