package ui.components;

import androidx.compose.ui.graphics.Color;

/**
 * Six Compose colours for one event promo card, each held as the packed long of a Color. Equality,
 * hashing and printing go through Color's own helpers.
 */
public final class CardColors2 {
    public final long bannerColor;
    public final long panelTitleColor;
    public final long cardTextColor;
    public final long cardBackgroundColor;
    public final long buttonContainerColor;
    public final long buttonContentColor;

    public CardColors2(long bannerColor, long panelTitleColor, long cardTextColor, long cardBackgroundColor, long buttonContainerColor, long buttonContentColor) {
        this.bannerColor = bannerColor;
        this.panelTitleColor = panelTitleColor;
        this.cardTextColor = cardTextColor;
        this.cardBackgroundColor = cardBackgroundColor;
        this.buttonContainerColor = buttonContainerColor;
        this.buttonContentColor = buttonContentColor;
    }

    /**
     * Compares all six colours; any one differing makes two instances unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CardColors2)) {
            return false;
        }
        CardColors2 that = (CardColors2) other;
        if (!Color.equals_impl0(this.bannerColor, that.bannerColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.panelTitleColor, that.panelTitleColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.cardTextColor, that.cardTextColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.cardBackgroundColor, that.cardBackgroundColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.buttonContainerColor, that.buttonContainerColor)) {
            return false;
        }
        return Color.equals_impl0(this.buttonContentColor, that.buttonContentColor);
    }

    /**
     * Folds the field hashes with multiplier 31 in field order. If every colour hashed to 1, the
     * result would be 29583456. Reordering fields changes every hash, and overflow simply wraps.
     */
    @Override
    public int hashCode() {
        return (((((((((Color.hashCode_impl(this.bannerColor) * 31) + Color.hashCode_impl(this.panelTitleColor)) * 31) + Color.hashCode_impl(this.cardTextColor)) * 31) + Color.hashCode_impl(this.cardBackgroundColor)) * 31) + Color.hashCode_impl(this.buttonContainerColor)) * 31) + Color.hashCode_impl(this.buttonContentColor);
    }

    /**
     * Output starts with "CardColors(" and lists the fields in constructor order.
     */
    @Override
    public String toString() {
        String strBannerColor = Color.toString_impl(this.bannerColor);
        String strPanelTitleColor = Color.toString_impl(this.panelTitleColor);
        String strCardTextColor = Color.toString_impl(this.cardTextColor);
        String strCardBackgroundColor = Color.toString_impl(this.cardBackgroundColor);
        String strButtonContainerColor = Color.toString_impl(this.buttonContainerColor);
        String strButtonContentColor = Color.toString_impl(this.buttonContentColor);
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
