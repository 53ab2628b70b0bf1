/*
 * Value type for two Dp sizes, an image width and a topic height. Equality, hashing and text all
 * go through the Dp_2 helpers rather than raw float operations.
 */
package app.explore;

import app.common.util.CommonHelpers;

import androidx.compose.ui.unit.Dp_2;

public final class ExploreMoreLayoutSpec {
    public final float imageBlockWidth;
    public final float topicHeight;

    public ExploreMoreLayoutSpec(float f, float f2) {
        this.imageBlockWidth = f;
        this.topicHeight = f2;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ExploreMoreLayoutSpec)) {
            return false;
        }
        object = (ExploreMoreLayoutSpec)object;
        if (!Dp_2.equals_impl0(this.imageBlockWidth, ((ExploreMoreLayoutSpec)object).imageBlockWidth)) {
            return false;
        }
        return Dp_2.equals_impl0(this.topicHeight, ((ExploreMoreLayoutSpec)object).topicHeight);
    }

    public final int hashCode() {
        // The width hash is multiplied by 31 before the height hash is added, so swapping the two
        // values changes the hash. Example: hashes 2 and 5 give 2*31+5 = 67.
        return Dp_2.hashCode_impl(this.topicHeight) + Dp_2.hashCode_impl(this.imageBlockWidth) * 31;
    }

    public final String toString() {
        // Produces text of the form ExploreMoreLayoutSpec(imageBlockWidth=…, topicHeight=…), with
        // each value formatted by Dp_2.
        return CommonHelpers.concat5("ExploreMoreLayoutSpec(imageBlockWidth=", Dp_2.toString_impl(this.imageBlockWidth), ", topicHeight=", Dp_2.toString_impl(this.topicHeight), ")");
    }
}
