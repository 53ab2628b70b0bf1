package rail;

import androidx.compose.ui.unit.Dp_2;

import app.common.util.CommonHelpers;

/**
 * Value holder. equals and hashCode cover the same two fields and must stay in step.
 */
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
        if (!Dp_2.equals_impl0(this.width, railCarouselDimensions.width)) {
            return false;
        }
        return Dp_2.equals_impl0(this.horizontalSpacing, railCarouselDimensions.horizontalSpacing);
    }

    @Override
    public final int hashCode() {
        // The width hash is multiplied by 31 and the spacing hash is added. For example, hashes 2
        // and 5 give 67.
        return Dp_2.hashCode_impl(this.horizontalSpacing) + (Dp_2.hashCode_impl(this.width) * 31);
    }

    @Override
    public final String toString() {
        return CommonHelpers.concat5("RailCarouselDimensions(width=", Dp_2.toString_impl(this.width), ", horizontalSpacing=", Dp_2.toString_impl(this.horizontalSpacing), ")");
    }
}
