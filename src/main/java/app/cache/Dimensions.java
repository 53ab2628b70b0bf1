/*
 * An immutable width and height pair compared by value; SampleSizeListener gets its target decode
 * size in this form.
 */
package app.cache;

import java.util.Objects;

public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so the getClass check only adds the null test to a plain type check.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Dimensions dimensions = (Dimensions) obj;
        return this.width == dimensions.width && this.height == dimensions.height;
    }

    public final int hashCode() {
        // Objects.hash boxes both values and gives the same hash for equal pairs.
        return Objects.hash(Integer.valueOf(this.width), Integer.valueOf(this.height));
    }
}
