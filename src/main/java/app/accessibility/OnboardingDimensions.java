package app.accessibility;

import androidx.compose.animation.c_2;
import androidx.compose.ui.unit.Dp_2;

import app.dispatch.ComposeNodeHelper;

/**
 * Onboarding layout sizes, all Dp values stored as raw floats. Adding, removing or reordering a
 * field means updating the constructor, equals, hashCode and toString together.
 */
public final class OnboardingDimensions {
    public final float logoWidth;
    public final float logoHeight;
    public final float logoAndTitleSpacing;
    public final float logoAndTitleOffsetY;
    public final float cardRadius;
    public final float cardWidthScaled;
    public final float cardHeightScaled;
    public final float iconSize;
    public final float iconAndCardOffsetY;
    public final float indicatorChevronSize;
    public final float indicatorOffsetY;
    public final float indicatorSize;
    public final float indicatorPadding;
    public final float indicatorPaddingOffset;

    /**
     * All fourteen parameters are floats passed by position, so swapping two of them still
     * compiles but silently breaks the layout.
     */
    public OnboardingDimensions(float logoWidth, float logoHeight, float logoAndTitleSpacing, float logoAndTitleOffsetY, float cardRadius, float cardWidthScaled, float cardHeightScaled, float iconSize, float iconAndCardOffsetY, float indicatorChevronSize, float indicatorOffsetY, float indicatorSize, float indicatorPadding, float indicatorPaddingOffset) {
        this.logoWidth = logoWidth;
        this.logoHeight = logoHeight;
        this.logoAndTitleSpacing = logoAndTitleSpacing;
        this.logoAndTitleOffsetY = logoAndTitleOffsetY;
        this.cardRadius = cardRadius;
        this.cardWidthScaled = cardWidthScaled;
        this.cardHeightScaled = cardHeightScaled;
        this.iconSize = iconSize;
        this.iconAndCardOffsetY = iconAndCardOffsetY;
        this.indicatorChevronSize = indicatorChevronSize;
        this.indicatorOffsetY = indicatorOffsetY;
        this.indicatorSize = indicatorSize;
        this.indicatorPadding = indicatorPadding;
        this.indicatorPaddingOffset = indicatorPaddingOffset;
    }

    /**
     * Compares every field with Dp equality, so two instances are equal only when all fourteen
     * sizes match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnboardingDimensions)) {
            return false;
        }
        OnboardingDimensions onboardingDimensions = (OnboardingDimensions) obj;
        if (!Dp_2.equals_impl0(this.logoWidth, onboardingDimensions.logoWidth) || !Dp_2.equals_impl0(this.logoHeight, onboardingDimensions.logoHeight) || !Dp_2.equals_impl0(this.logoAndTitleSpacing, onboardingDimensions.logoAndTitleSpacing) || !Dp_2.equals_impl0(this.logoAndTitleOffsetY, onboardingDimensions.logoAndTitleOffsetY) || !Dp_2.equals_impl0(this.cardRadius, onboardingDimensions.cardRadius) || !Dp_2.equals_impl0(this.cardWidthScaled, onboardingDimensions.cardWidthScaled) || !Dp_2.equals_impl0(this.cardHeightScaled, onboardingDimensions.cardHeightScaled) || !Dp_2.equals_impl0(this.iconSize, onboardingDimensions.iconSize) || !Dp_2.equals_impl0(this.iconAndCardOffsetY, onboardingDimensions.iconAndCardOffsetY) || !Dp_2.equals_impl0(this.indicatorChevronSize, onboardingDimensions.indicatorChevronSize) || !Dp_2.equals_impl0(this.indicatorOffsetY, onboardingDimensions.indicatorOffsetY) || !Dp_2.equals_impl0(this.indicatorSize, onboardingDimensions.indicatorSize) || !Dp_2.equals_impl0(this.indicatorPadding, onboardingDimensions.indicatorPadding) || !Dp_2.equals_impl0(this.indicatorPaddingOffset, onboardingDimensions.indicatorPaddingOffset)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fourteen fields that equals compares, starting from logoWidth times 31. This
     * keeps equal instances hashing alike.
     */
    public final int hashCode() {
        return Dp_2.hashCode_impl(this.indicatorPaddingOffset) + c_2.A(this.indicatorPadding, c_2.A(this.indicatorSize, c_2.A(this.indicatorOffsetY, c_2.A(this.indicatorChevronSize, c_2.A(this.iconAndCardOffsetY, c_2.A(this.iconSize, c_2.A(this.cardHeightScaled, c_2.A(this.cardWidthScaled, c_2.A(this.cardRadius, c_2.A(this.logoAndTitleOffsetY, c_2.A(this.logoAndTitleSpacing, c_2.A(this.logoHeight, Dp_2.hashCode_impl(this.logoWidth) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    /**
     * The text labels must match the field names. Each appendParts call adds a value, a label,
     * another value, and then the label that prefixes the next call's first value.
     */
    public final String toString() {
        String dp_string_impl = Dp_2.toString_impl(this.logoWidth);
        String dp_string_impl2 = Dp_2.toString_impl(this.logoHeight);
        String dp_string_impl3 = Dp_2.toString_impl(this.logoAndTitleSpacing);
        String dp_string_impl4 = Dp_2.toString_impl(this.logoAndTitleOffsetY);
        String dp_string_impl5 = Dp_2.toString_impl(this.cardRadius);
        String dp_string_impl6 = Dp_2.toString_impl(this.cardWidthScaled);
        String dp_string_impl7 = Dp_2.toString_impl(this.cardHeightScaled);
        String dp_string_impl8 = Dp_2.toString_impl(this.iconSize);
        String dp_string_impl9 = Dp_2.toString_impl(this.iconAndCardOffsetY);
        String dp_string_impl10 = Dp_2.toString_impl(this.indicatorChevronSize);
        String dp_string_impl11 = Dp_2.toString_impl(this.indicatorOffsetY);
        String dp_string_impl12 = Dp_2.toString_impl(this.indicatorSize);
        String dp_string_impl13 = Dp_2.toString_impl(this.indicatorPadding);
        String dp_string_impl14 = Dp_2.toString_impl(this.indicatorPaddingOffset);
        StringBuilder builder = ComposeNodeHelper.builderOf("OnboardingDimensions(logoWidth=", dp_string_impl, ", logoHeight=", dp_string_impl2, ", logoAndTitleSpacing=");
        ComposeNodeHelper.appendParts(builder, dp_string_impl3, ", logoAndTitleOffsetY=", dp_string_impl4, ", cardRadius=");
        ComposeNodeHelper.appendParts(builder, dp_string_impl5, ", cardWidthScaled=", dp_string_impl6, ", cardHeightScaled=");
        ComposeNodeHelper.appendParts(builder, dp_string_impl7, ", iconSize=", dp_string_impl8, ", iconAndCardOffsetY=");
        ComposeNodeHelper.appendParts(builder, dp_string_impl9, ", indicatorChevronSize=", dp_string_impl10, ", indicatorOffsetY=");
        ComposeNodeHelper.appendParts(builder, dp_string_impl11, ", indicatorSize=", dp_string_impl12, ", indicatorPadding=");
        return ComposeNodeHelper.appendPartsToString(builder, dp_string_impl13, ", indicatorPaddingOffset=", dp_string_impl14, ")");
    }
}
