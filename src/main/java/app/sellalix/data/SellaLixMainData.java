/*
 * Holds a featured list and a total count in final fields, with equality, hashing and text output
 * all built from both. The count is stored separately, so nothing ties it to the list's size.
 */
package app.sellalix.data;

import java.util.ArrayList;

public final class SellaLixMainData {
    public final ArrayList featuredSellaLix;
    public final int totalSellaLixCount;

    public SellaLixMainData(ArrayList featuredSellaLix, int totalSellaLixCount) {
        this.featuredSellaLix = featuredSellaLix;
        this.totalSellaLixCount = totalSellaLixCount;
    }

    /**
     * Two objects are equal when the list contents and the count match. featuredSellaLix must
     * be non-null, because equals and hashCode both dereference it.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SellaLixMainData) {
                SellaLixMainData sellaLixMainData = (SellaLixMainData) obj;
                return this.featuredSellaLix.equals(sellaLixMainData.featuredSellaLix) && this.totalSellaLixCount == sellaLixMainData.totalSellaLixCount;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so a list hash of 10 and a count of 3 give 10 *
        // 31 + 3 = 313.
        return Integer.hashCode(this.totalSellaLixCount) + (this.featuredSellaLix.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // With a list [a] and a count of 2 this yields SellaLixMainData(featuredSellaLix=[a],
        // totalSellaLixCount=2).
        StringBuilder sb = new StringBuilder("SellaLixMainData(featuredSellaLix=");
        sb.append(this.featuredSellaLix);
        sb.append(", totalSellaLixCount=");
        return sb.append(this.totalSellaLixCount).append(")").toString();
    }
}
