/*
 * An immutable value holding six packed Compose colors for one card. It is compared and hashed by
 * value, so two instances built from the same six colors count as equal in equality checks and as
 * map keys. toString prints each color through JavaCompose.colorToString.
 */
package ui.components;

import app.compose.interop.JavaCompose;

import androidx.compose.ui.graphics.Color;

public final class CardColors {
    public final long bannerColor;
    public final long panelTitleColor;
    public final long cardTextColor;
    public final long cardBackgroundColor;
    public final long buttonContainerColor;
    public final long buttonContentColor;

    public CardColors(long bannerColor, long panelTitleColor, long cardTextColor, long cardBackgroundColor, long buttonContainerColor, long buttonContentColor) {
        this.bannerColor = bannerColor;
        this.panelTitleColor = panelTitleColor;
        this.cardTextColor = cardTextColor;
        this.cardBackgroundColor = cardBackgroundColor;
        this.buttonContainerColor = buttonContainerColor;
        this.buttonContentColor = buttonContentColor;
    }

    @Override
    public boolean equals(Object other) {
        // The same-reference check returns early. Otherwise instanceof also rejects null, so
        // equals(null) is false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof CardColors)) {
            return false;
        }
        CardColors that = (CardColors) other;
        // Fields are compared as raw longs in declaration order, returning false at the first
        // difference.
        if (this.bannerColor != that.bannerColor) {
            return false;
        }
        if (this.panelTitleColor != that.panelTitleColor) {
            return false;
        }
        if (this.cardTextColor != that.cardTextColor) {
            return false;
        }
        if (this.cardBackgroundColor != that.cardBackgroundColor) {
            return false;
        }
        if (this.buttonContainerColor != that.buttonContainerColor) {
            return false;
        }
        return this.buttonContentColor == that.buttonContentColor;
    }

    @Override
    public int hashCode() {
        // A 31-based polynomial over Long.hashCode of each field, in the same order as equals, so
        // equal objects always hash equal. Example: bannerColor 1 with the other five fields 0
        // gives 31 to the fifth power, 28629151; larger values wrap around in int arithmetic.
        return (((((((((Long.hashCode(this.bannerColor) * 31) + Long.hashCode(this.panelTitleColor)) * 31) + Long.hashCode(this.cardTextColor)) * 31) + Long.hashCode(this.cardBackgroundColor)) * 31) + Long.hashCode(this.buttonContainerColor)) * 31) + Long.hashCode(this.buttonContentColor);
    }

    @Override
    public String toString() {
        // All six colors are converted first and then joined as name=value pairs inside
        // "CardColors(" and ")".
        String strBannerColor = JavaCompose.colorToString(this.bannerColor);
        String strPanelTitleColor = JavaCompose.colorToString(this.panelTitleColor);
        String strCardTextColor = JavaCompose.colorToString(this.cardTextColor);
        String strCardBackgroundColor = JavaCompose.colorToString(this.cardBackgroundColor);
        String strButtonContainerColor = JavaCompose.colorToString(this.buttonContainerColor);
        String strButtonContentColor = JavaCompose.colorToString(this.buttonContentColor);
        StringBuilder builder = new StringBuilder();
        builder.append("CardColors(bannerColor=");
        builder.append(strBannerColor);
        builder.append(", panelTitleColor=");
        builder.append(strPanelTitleColor);
        builder.append(", cardTextColor=");
        builder.append(strCardTextColor);
        builder.append(", cardBackgroundColor=");
        builder.append(strCardBackgroundColor);
        builder.append(", buttonContainerColor=");
        builder.append(strButtonContainerColor);
        builder.append(", buttonContentColor=");
        builder.append(strButtonContentColor);
        builder.append(")");
        return builder.toString();
    }
}
