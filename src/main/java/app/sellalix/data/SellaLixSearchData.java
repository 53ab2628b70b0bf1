/*
 * Carries a filtered list, a has-results flag and a total count, and compares, hashes and prints
 * them as one value. hasResults comes from the caller and is not derived from the list.
 */
package app.sellalix.data;

import java.util.List;

public final class SellaLixSearchData {
    public final Object filteredSellaLix;
    public final boolean hasResults;
    public final int totalSellaLixCount;

    /**
     * The count comes first among the parameters but last among the fields; equals and hashCode
     * dereference the list, so it must be non-null.
     */
    public SellaLixSearchData(int totalSellaLixCount, List filteredSellaLix, boolean hasResults) {
        this.filteredSellaLix = filteredSellaLix;
        this.hasResults = hasResults;
        this.totalSellaLixCount = totalSellaLixCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SellaLixSearchData) {
                SellaLixSearchData sellaLixSearchData = (SellaLixSearchData) obj;
                return this.filteredSellaLix.equals(sellaLixSearchData.filteredSellaLix) && this.hasResults == sellaLixSearchData.hasResults && this.totalSellaLixCount == sellaLixSearchData.totalSellaLixCount;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With a list hash of 5, hasResults true (Boolean.hashCode gives 1231) and a count of 2,
        // the result is (5 * 31 + 1231) * 31 + 2 = 42968.
        return Integer.hashCode(this.totalSellaLixCount) + (this.filteredSellaLix.hashCode() * 31 + Boolean.hashCode(this.hasResults)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SellaLixSearchData(filteredSellaLix=");
        sb.append(this.filteredSellaLix);
        sb.append(", hasResults=");
        sb.append(this.hasResults);
        sb.append(", totalSellaLixCount=");
        return sb.append(this.totalSellaLixCount).append(")").toString();
    }
}
