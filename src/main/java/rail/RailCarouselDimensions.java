/*
 * Value pair of a width and a horizontal spacing. Pairs are equal when both floats compare equal
 * under Float.compare, and toString appends a dp suffix to each value.
 */
package rail;

public final class RailCarouselDimensions {
    public final float width;
    public final float horizontalSpacing;

    public RailCarouselDimensions(float width ,float horizontalSpacing) {
        this.width = width;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RailCarouselDimensions)) {
            return false;
        }
        RailCarouselDimensions railCarouselDimensions = (RailCarouselDimensions) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals consistent with hashCode.
        if (Float.compare(this.width, railCarouselDimensions.width) != 0) {
            return false;
        }
        return Float.compare(this.horizontalSpacing, railCarouselDimensions.horizontalSpacing) == 0;
    }

    @Override
    public final int hashCode() {
        // Example: width 2f and spacing 1f give hash(1f) + 31 * hash(2f). Swapping the two values
        // changes the result, so order matters.
        return Float.hashCode(this.horizontalSpacing) + (Float.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        return "RailCarouselDimensions(width=" + this.width + ".dp, horizontalSpacing=" + this.horizontalSpacing + ".dp)";
    }
}
