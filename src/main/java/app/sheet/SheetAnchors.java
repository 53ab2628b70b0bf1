/*
 * Fixed bottom-sheet anchors kept as constants rather than fields: hidden at 0.0, partial at
 * 0.6968085 and full at 1.0. Because no state differs between instances, every SheetAnchors equals
 * every other and all share one hash.
 */
package app.sheet;


public final class SheetAnchors {

    public SheetAnchors() {
        float f = 0.6968085f;
        // The range check is on a constant inside [0, 1], so the constructor always returns
        // without throwing.
        if (f <= 1.0f && 0.0f <= f) {
            return;
        }
        throw new IllegalArgumentException("partial anchor must be between hidden and full".toString());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SheetAnchors) {
                if (Float.valueOf(0.6968085f).equals(Float.valueOf(0.6968085f)) && Float.compare(0.0f, 0.0f) == 0 && Float.compare(1.0f, 1.0f) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The three constants are mixed with multiplier 31, so the hash is one fixed value for all
        // instances, which matches equals treating all instances as equal.
        return Float.hashCode(1.0f) + (Float.hashCode(0.0f) + Float.valueOf(0.6968085f).hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        return "SheetAnchors(partial=" + Float.valueOf(0.6968085f) + ", hidden=0.0, full=1.0)";
    }
}
