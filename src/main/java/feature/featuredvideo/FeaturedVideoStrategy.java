/*
 * Holds the text styles and spacings for a featured video section as an immutable value with
 * field-by-field equality. equals compares the three TextStyles with their own equals and the
 * three spacings as Dp values, hashCode combines the same six fields plus a constant 2, and
 * toString prints them followed by a fixed headlineMaxLines=2.
 */
package feature.featuredvideo;

import app.dispatch.ComposeNodeHelper;

import androidx.compose.animation.c_2;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

public final class FeaturedVideoStrategy {
    public final TextStyle authorTextStyle;
    public final TextStyle headlineTextStyle;
    /**
     * Spacings are raw Dp floats; they are compared with Dp.equals_impl0 and printed with
     * Dp.toString_impl.
     */
    public final float spacingAfterHeadline;
    public final float spacingAfterSectionTitle;
    public final float spacingAfterThumbnail;
    public final TextStyle sectionTitleTextStyle;

    public FeaturedVideoStrategy(TextStyle sectionTitleTextStyle, TextStyle headlineTextStyle, TextStyle authorTextStyle, float spacingAfterSectionTitle, float spacingAfterThumbnail, float spacingAfterHeadline) {
        this.sectionTitleTextStyle = sectionTitleTextStyle;
        this.headlineTextStyle = headlineTextStyle;
        this.authorTextStyle = authorTextStyle;
        this.spacingAfterSectionTitle = spacingAfterSectionTitle;
        this.spacingAfterThumbnail = spacingAfterThumbnail;
        this.spacingAfterHeadline = spacingAfterHeadline;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without touching any field.
        if (!(other instanceof FeaturedVideoStrategy)) {
            return false;
        }
        FeaturedVideoStrategy featuredVideoStrategy = (FeaturedVideoStrategy) other;
        // All six fields must match; the order only decides which comparison ends the check first.
        return this.sectionTitleTextStyle.equals(featuredVideoStrategy.sectionTitleTextStyle) && this.headlineTextStyle.equals(featuredVideoStrategy.headlineTextStyle) && this.authorTextStyle.equals(featuredVideoStrategy.authorTextStyle) && Dp.equals_impl0(this.spacingAfterSectionTitle, featuredVideoStrategy.spacingAfterSectionTitle) && Dp.equals_impl0(this.spacingAfterThumbnail, featuredVideoStrategy.spacingAfterThumbnail) && Dp.equals_impl0(this.spacingAfterHeadline, featuredVideoStrategy.spacingAfterHeadline);
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode(2) is simply 2, the headlineMaxLines value shown by toString, so it
        // shifts every hash by the same amount and equal objects still hash alike.
        return Integer.hashCode(2) + c_2.A(this.spacingAfterHeadline, c_2.A(this.spacingAfterThumbnail, c_2.A(this.spacingAfterSectionTitle, c_2.e(c_2.e(this.sectionTitleTextStyle.hashCode() * 31, 31, this.headlineTextStyle), 31, this.authorTextStyle), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Spacings are formatted through Dp.toString_impl first, so they appear as Dp text rather
        // than bare floats.
        String spacingAfterSectionTitle = Dp.toString_impl(this.spacingAfterSectionTitle);
        String spacingAfterThumbnail = Dp.toString_impl(this.spacingAfterThumbnail);
        String spacingAfterHeadline = Dp.toString_impl(this.spacingAfterHeadline);
        StringBuilder sb = new StringBuilder("FeaturedVideoStrategy(sectionTitleTextStyle=");
        sb.append(this.sectionTitleTextStyle);
        sb.append(", headlineTextStyle=");
        sb.append(this.headlineTextStyle);
        sb.append(", authorTextStyle=");
        sb.append(this.authorTextStyle);
        sb.append(", spacingAfterSectionTitle=");
        sb.append(spacingAfterSectionTitle);
        sb.append(", spacingAfterThumbnail=");
        // The headlineMaxLines=2 part is fixed text; no field backs it.
        return ComposeNodeHelper.appendAndBuild(sb, spacingAfterThumbnail, ", spacingAfterHeadline=", spacingAfterHeadline, ", headlineMaxLines=2)");
    }
}
