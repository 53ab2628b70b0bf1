/*
 * Holds the fourteen sizes that lay out the onboarding screen's logo, card, icon and indicators,
 * and kind 0 of OnboardingComposableLambda passes them to OnboardingIndicators. Instances are
 * immutable values: equals and hashCode cover every field, and toString prints each one with a dp
 * suffix.
 */
package app.accessibility;

/**
 * All values are floats that toString labels as dp.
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
     * Every parameter is a float and is matched by position, so two swapped arguments still
     * compile; keep this order in sync with the field list.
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
     * Two instances are equal only when all fourteen fields match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnboardingDimensions)) {
            return false;
        }
        OnboardingDimensions onboardingDimensions = (OnboardingDimensions) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, so
        // the result stays consistent with hashCode.
        if (Float.compare(this.logoWidth, onboardingDimensions.logoWidth) != 0 || Float.compare(this.logoHeight, onboardingDimensions.logoHeight) != 0 || Float.compare(this.logoAndTitleSpacing, onboardingDimensions.logoAndTitleSpacing) != 0 || Float.compare(this.logoAndTitleOffsetY, onboardingDimensions.logoAndTitleOffsetY) != 0 || Float.compare(this.cardRadius, onboardingDimensions.cardRadius) != 0 || Float.compare(this.cardWidthScaled, onboardingDimensions.cardWidthScaled) != 0 || Float.compare(this.cardHeightScaled, onboardingDimensions.cardHeightScaled) != 0 || Float.compare(this.iconSize, onboardingDimensions.iconSize) != 0 || Float.compare(this.iconAndCardOffsetY, onboardingDimensions.iconAndCardOffsetY) != 0 || Float.compare(this.indicatorChevronSize, onboardingDimensions.indicatorChevronSize) != 0 || Float.compare(this.indicatorOffsetY, onboardingDimensions.indicatorOffsetY) != 0 || Float.compare(this.indicatorSize, onboardingDimensions.indicatorSize) != 0 || Float.compare(this.indicatorPadding, onboardingDimensions.indicatorPadding) != 0 || Float.compare(this.indicatorPaddingOffset, onboardingDimensions.indicatorPaddingOffset) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fourteen fields that equals compares. This
     * keeps equal instances hashing alike.
     */
    public final int hashCode() {
        // Arrays.hashCode reads each float by its bits, which matches the Float.compare rule in
        // equals.
        return java.util.Arrays.hashCode(new float[]{this.logoWidth, this.logoHeight, this.logoAndTitleSpacing, this.logoAndTitleOffsetY, this.cardRadius, this.cardWidthScaled, this.cardHeightScaled, this.iconSize, this.iconAndCardOffsetY, this.indicatorChevronSize, this.indicatorOffsetY, this.indicatorSize, this.indicatorPadding, this.indicatorPaddingOffset});
    }

    /**
     * The text labels must match the field names.
     */
    public final String toString() {
        // Concatenating a float gives Java's float text, so a logoWidth of 24f prints as
        // "24.0.dp".
        String dp_string_impl = this.logoWidth + ".dp";
        String dp_string_impl2 = this.logoHeight + ".dp";
        String dp_string_impl3 = this.logoAndTitleSpacing + ".dp";
        String dp_string_impl4 = this.logoAndTitleOffsetY + ".dp";
        String dp_string_impl5 = this.cardRadius + ".dp";
        String dp_string_impl6 = this.cardWidthScaled + ".dp";
        String dp_string_impl7 = this.cardHeightScaled + ".dp";
        String dp_string_impl8 = this.iconSize + ".dp";
        String dp_string_impl9 = this.iconAndCardOffsetY + ".dp";
        String dp_string_impl10 = this.indicatorChevronSize + ".dp";
        String dp_string_impl11 = this.indicatorOffsetY + ".dp";
        String dp_string_impl12 = this.indicatorSize + ".dp";
        String dp_string_impl13 = this.indicatorPadding + ".dp";
        String dp_string_impl14 = this.indicatorPaddingOffset + ".dp";
        // Changing a field means editing the constructor, equals, hashCode and this string
        // together.
        return "OnboardingDimensions(logoWidth=" + dp_string_impl + ", logoHeight=" + dp_string_impl2 + ", logoAndTitleSpacing=" + dp_string_impl3 + ", logoAndTitleOffsetY=" + dp_string_impl4 + ", cardRadius=" + dp_string_impl5 + ", cardWidthScaled=" + dp_string_impl6 + ", cardHeightScaled=" + dp_string_impl7 + ", iconSize=" + dp_string_impl8 + ", iconAndCardOffsetY=" + dp_string_impl9 + ", indicatorChevronSize=" + dp_string_impl10 + ", indicatorOffsetY=" + dp_string_impl11 + ", indicatorSize=" + dp_string_impl12 + ", indicatorPadding=" + dp_string_impl13 + ", indicatorPaddingOffset=" + dp_string_impl14 + ")";
    }
}
