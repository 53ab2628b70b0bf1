/*
 * Immutable value object for the primary navigation layout. It holds five Dp sizes as raw floats
 * and a TextUnit label size as a raw long. equals, hashCode and toString each go through the Dp
 * and TextUnit helpers field by field, so all six fields count toward identity and appear in the
 * text.
 */
package app.navigation5;

import androidx.compose.animation.c_2;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnit;

public final class PrimaryNavLayoutSpec {

    public final float iconSize;
    public final float topPadding;
    public final float bottomPadding;
    public final float edgePadding;
    public final float iconLabelSpacing;
    public final long labelFontSize;

    public PrimaryNavLayoutSpec(float iconSize, float topPadding, float bottomPadding, float edgePadding, float iconLabelSpacing, long labelFontSize) {
        this.iconSize = iconSize;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.edgePadding = edgePadding;
        this.iconLabelSpacing = iconLabelSpacing;
        this.labelFontSize = labelFontSize;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof PrimaryNavLayoutSpec))
            return false;
        PrimaryNavLayoutSpec that = (PrimaryNavLayoutSpec) other;
        // Two specs are equal only when all six fields match under the Dp and TextUnit
        // comparisons. A null or non-spec argument fails the instanceof test and gives false.
        return Dp.equals_impl0(this.iconSize, that.iconSize) &&
                Dp.equals_impl0(topPadding, that.topPadding) &&
                Dp.equals_impl0(bottomPadding, that.bottomPadding) &&
                Dp.equals_impl0(edgePadding, that.edgePadding) &&
                Dp.equals_impl0(iconLabelSpacing, that.iconLabelSpacing) &&
                TextUnit.equals_impl0(labelFontSize, that.labelFontSize);
    }

    @Override
    public final int hashCode() {
        // Starts from the iconSize hash times 31. The running value then goes through c_2.A with
        // each of the four spacing fields in declaration order. Keep these fields the same as
        // those in equals, so that equal specs always hash alike.
        int hashCode = Dp.hashCode_impl(iconSize) * 31;
        hashCode = c_2.A(topPadding, hashCode, 31);
        hashCode = c_2.A(bottomPadding, hashCode, 31);
        hashCode = c_2.A(edgePadding, hashCode, 31);
        hashCode = c_2.A(iconLabelSpacing, hashCode, 31);
        // labelFontSize is added last, with no further multiply by 31.
        hashCode = hashCode + TextUnit.hashCode_impl(labelFontSize);
        return hashCode;
    }

    @Override
    public final String toString() {
        String iconSizeStr = Dp.toString_impl(iconSize);
        String TopPaddingStr = Dp.toString_impl(topPadding);
        String bottomPddStr = Dp.toString_impl(bottomPadding);
        String edgePddStr = Dp.toString_impl(edgePadding);
        String iconLabelSpacingStr = Dp.toString_impl(iconLabelSpacing);
        String labelFontSizeStr = TextUnit.toString_impl(labelFontSize);
        // Each field prints in declaration order through its own toString_impl helper.
        return "BeaconPrimaryNavLayoutSpec(" +
                "iconSize=" + iconSizeStr
                + ", topPadding=" + TopPaddingStr
                + ", bottomPadding=" + bottomPddStr
                + ", edgePadding=" + edgePddStr
                + ", iconLabelSpacing=" + iconLabelSpacingStr
                + ", labelFontSize=" + labelFontSizeStr
                + ")";
    }
}
