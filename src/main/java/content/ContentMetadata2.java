/*
 * Carries a set of required features in a final field, with equality, hashing and text output all
 * built from that one set.
 */
package content;

import java.util.Set;

public final class ContentMetadata2 {

    /**
     * Features that the content requires.
     */
    public final Set requiredFeatures;

    /**
     * The set is stored as passed, so later changes to it show through this object.
     */
    public ContentMetadata2(Set requiredFeatures) {
        ContentTier tier = ContentTier.FREE;
        this.requiredFeatures = requiredFeatures;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity is checked first, so an instance equals itself even with a null set; comparing
        // two distinct instances with a null requiredFeatures here throws NullPointerException.
        if (this != o) {
            if (o instanceof ContentMetadata2) {
                ContentMetadata2 other = (ContentMetadata2) o;
                ContentTier tier = ContentTier.FREE;
                // The tier is constant, so only the required features are compared.
                if (requiredFeatures.equals(other.requiredFeatures)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The tier term is identical for every instance, so equal feature sets always give equal
        // hashes: the result is requiredFeatures.hashCode() plus 31 times PREMIUM's hash.
        int tierHash = ContentTier.PREMIUM.hashCode() * 31;
        return requiredFeatures.hashCode() + tierHash;
    }

    @Override
    public final String toString() {
        return "ContentMetadata(tier=" + ContentTier.PREMIUM + ", requiredFeatures=" + requiredFeatures + ")";
    }
}
