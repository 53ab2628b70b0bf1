/*
 * Value object for an int resource id. Two instances are equal exactly when their resId matches,
 * so LocalResource(5) equals another LocalResource(5) and has the same hash.
 */
package app.resource;

import androidx.recyclerview.widget.j_2;

public final class LocalResource {
    public final int resId;

    public LocalResource(int resId) {
        this.resId = resId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalResource)) {
            return false;
        }
        return resId == ((LocalResource) obj).resId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(resId);
    }

    @Override
    public final String toString() {
        // Hands j_2.n a builder that starts with "Local(resId=", then the id, then ")".
        return j_2.n(new StringBuilder("Local(resId="), resId, ")");
    }
}
