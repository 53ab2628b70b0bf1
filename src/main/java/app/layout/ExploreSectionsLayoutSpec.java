/*
 * A fieldless value type that reports a fixed layout of two columns with a card aspect ratio of
 * 1.3333334. Its equals, hashCode and toString agree that all instances are interchangeable.
 */
package app.layout;

public final class ExploreSectionsLayoutSpec {

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ExploreSectionsLayoutSpec) {
                ((ExploreSectionsLayoutSpec) other).getClass();
                // The constant is compared with itself, so any other ExploreSectionsLayoutSpec is
                // equal.
                if (Float.compare(1.3333334F, 1.3333334F) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Computes 2 * 31 plus the float's hash, the same constant for every instance, consistent
        // with equals.
        int result = Integer.hashCode(2);
        return result * 31 + Float.hashCode(1.3333334F);
    }

    @Override
    public final String toString() {
        return "ExploreSectionsLayoutSpec(columns=2, cardAspectRatio=1.3333334)";
    }
}
