/*
 * Builds one read-only typography set from the static tokens in TypeTokens. Each field is set once
 * in the constructor, either from a token or by copying a field assigned earlier, and the getters
 * return fields unchanged. Because of these copies many names share one value: all seven size*
 * fields equal TypeTokens.sizeXs, as do lineHeightXs, lineHeightSm and spare4 to spare6. The font
 * fields hold FontFamily values and the weightThin to weightSemiBold and weightSlot fields hold
 * FontWeight values. The weightLight to weightExtraBold fields are longs.
 */
package app.designsystem.theme;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

public final class Typography3 {
    public final FontFamily fontPrimary;
    public final long fontSizeLabel;
    public final long fontSizeCaption;
    public final long fontSizeBody;
    public final long fontSizeBodyLarge;
    public final long fontSizeTitle;
    public final long fontSizeTitleLarge;
    public final long fontSizeHeadline;
    public final long fontSizeHeadlineLarge;
    public final long fontSizeDisplay;
    public final long fontSizeDisplayLarge;
    public final long fontSizeSmall;
    public final long fontSizeMedium;
    public final long fontSizeLarge;
    public final long fontSizeXLarge;
    public final long fontSizeXXLarge;
    public final long fontSizeHuge;
    public final long fontSizeMicro;
    public final long fontSizeNano;
    public final FontWeight weightThin;
    public final FontWeight weightExtraLight;
    public final FontWeight weightSemiLight;
    public final FontWeight weightNormal;
    public final FontWeight weightHeavy;
    public final FontWeight weightSemiBold;
    public final long sizeXs;
    public final long sizeSm;
    public final long sizeMd;
    public final long sizeLg;
    public final long sizeXl;
    public final long sizeXxl;
    public final long sizeHuge;
    public final long lineHeightXs;
    public final long lineHeightSm;
    public final long lineHeightMd;
    public final long lineHeightLg;
    public final long lineHeightXl;
    public final long trackingTight;
    public final long trackingWide;
    public final long spare4;
    public final long spare5;
    public final long spare6;
    public final FontFamily fontSecondary;
    public final long weightLight;
    public final long weightRegular;
    public final long weightMedium;
    public final long weightBold;
    public final long weightExtraBold;
    public final long letterSpacingBody;
    public final long letterSpacingLabel;
    public final long letterSpacingCaption;
    public final long letterSpacingOverline;
    public final long letterSpacingTitle;
    public final long letterSpacingHeading;
    public final FontFamily fontTertiary;
    public final long sizeMicro;
    public final FontFamily fontDisplay;
    public final long sizeNano;
    public final FontFamily fontBrand;
    public final long sizeTiny;
    public final FontFamily fontIcon;
    public final long sizeCompact;
    public final long spare1;
    public final FontWeight weightSlot1;
    public final FontWeight weightSlot2;
    public final FontWeight weightSlot3;
    public final FontWeight weightSlot4;
    public final FontWeight weightSlot5;
    public final FontWeight weightSlot6;
    public final FontWeight weightSlot7;
    public final FontWeight weightSlot8;
    public final FontWeight weightSlot9;
    public final FontWeight weightSlot10;
    public final FontWeight weightSlot11;
    public final FontWeight weightSlot12;
    public final FontWeight weightSlot13;
    public final FontWeight weightSlot14;
    public final FontWeight weightSlot15;
    public final FontWeight weightSlot16;
    public final FontWeight weightSlot17;
    public final FontWeight weightSlot18;
    public final FontWeight weightSlot20;
    public final FontWeight weightSlot21;
    public final long spare2;
    public final long spare3;
    public final FontWeight weightSlot22;

    /**
     * Order matters: every copy reads a blank final already assigned above it, so moving a copy
     * before its source fails to compile. Changing a token-backed line also changes every field
     * chained from it.
     */
    public Typography3(){
        FontFamily primaryFamily = TypeTokens.fontPrimary;
        this.fontPrimary = TypeTokens.fontPrimary;
        this.fontSecondary = TypeTokens.fontSecondary;
        // fontTertiary and fontDisplay resolve to fontPrimary, while fontBrand and fontIcon
        // resolve to fontSecondary.
        this.fontTertiary = this.fontPrimary;
        this.fontDisplay = fontTertiary;
        this.fontBrand = fontSecondary;
        this.fontIcon = fontBrand;
        this.fontSizeLabel = TypeTokens.fontSizeLabel;
        this.fontSizeCaption = TypeTokens.fontSizeCaption;
        this.fontSizeBody = TypeTokens.fontSizeBody;
        this.fontSizeBodyLarge = TypeTokens.fontSizeBodyLarge;
        this.fontSizeTitle = TypeTokens.fontSizeTitle;
        this.fontSizeTitleLarge = TypeTokens.fontSizeTitleLarge;
        this.fontSizeHeadline = TypeTokens.fontSizeHeadline;
        this.fontSizeHeadlineLarge = TypeTokens.fontSizeHeadlineLarge;
        this.fontSizeDisplay = TypeTokens.fontSizeDisplay;
        this.fontSizeDisplayLarge = TypeTokens.fontSizeDisplayLarge;
        this.fontSizeSmall = TypeTokens.fontSizeSmall;
        this.fontSizeMedium = TypeTokens.fontSizeMedium;
        this.fontSizeLarge = TypeTokens.fontSizeLarge;
        // The five sizes from here reuse earlier ones: XLarge equals Label, XXLarge and Huge equal
        // Caption, Micro equals Body, and Nano equals BodyLarge.
        this.fontSizeXLarge = fontSizeLabel;
        this.fontSizeXXLarge = fontSizeCaption;
        this.fontSizeHuge = fontSizeXXLarge;
        this.fontSizeMicro = fontSizeBody;
        this.fontSizeNano = fontSizeBodyLarge;
        this.weightSlot1 = TypeTokens.weightSlot1;
        this.weightSlot2 = TypeTokens.weightSlot2;
        this.weightSlot3 = TypeTokens.weightSlot3;
        this.weightSlot4 = TypeTokens.weightSlot4;
        this.weightSlot5 = TypeTokens.weightSlot5;
        this.weightSlot6 = TypeTokens.weightSlot6;
        // Slots 7, 9, 10, 12, 14 and 16 copy slots 1 to 6 in that order. Slots 8, 11, 13, 15, 17
        // and 18 read their own tokens.
        this.weightSlot7 = weightSlot1;
        this.weightSlot8 = TypeTokens.weightSlot8;
        this.weightSlot9 = weightSlot2;
        this.weightSlot10 = weightSlot3;
        this.weightSlot11 = TypeTokens.weightSlot11;
        this.weightSlot12 = weightSlot4;
        this.weightSlot13 = TypeTokens.weightSlot13;
        this.weightSlot14 = weightSlot5;
        this.weightSlot15 = TypeTokens.weightSlot15;
        this.weightSlot16 = weightSlot6;
        this.weightSlot17 = TypeTokens.weightSlot17;
        this.weightSlot18 = TypeTokens.weightSlot18;
        // The named weights come from the mirrored slots: Thin is slot1, ExtraLight slot2,
        // SemiLight slot3, Normal slot4, Heavy slot5 and SemiBold slot6.
        this.weightThin = weightSlot7;
        this.weightExtraLight = weightSlot9;
        this.weightSemiLight = weightSlot10;
        this.weightNormal = weightSlot12;
        this.weightHeavy = weightSlot14;
        this.weightSemiBold = weightSlot16;
        // slot20, slot21 and slot22 copy ExtraLight, Heavy and SemiBold, so they equal slots 2, 5
        // and 6.
        this.weightSlot20 = this.weightExtraLight;
        this.weightSlot21 = this.weightHeavy;
        this.weightSlot22 = this.weightSemiBold;
        this.sizeXs = TypeTokens.sizeXs;
        // Each size copies the one before it, so sizeSm through sizeHuge, and then lineHeightXs
        // and lineHeightSm, all equal TypeTokens.sizeXs.
        this.sizeSm = sizeXs;
        this.sizeMd = sizeSm;
        this.sizeLg = sizeMd;
        this.sizeXl = sizeLg;
        this.sizeXxl = sizeXl;
        this.sizeHuge = sizeXxl;
        this.lineHeightXs = sizeHuge;
        this.lineHeightSm = lineHeightXs;
        // This starts a second chain: lineHeightLg, lineHeightXl and trackingWide all equal this
        // token, while trackingTight reads its own token.
        this.lineHeightMd = TypeTokens.lineHeightMd;
        this.lineHeightLg = lineHeightMd;
        this.lineHeightXl = lineHeightLg;
        this.trackingTight = TypeTokens.trackingTight;
        // trackingWide takes lineHeightXl, which is TypeTokens.lineHeightMd, not a tracking token.
        this.trackingWide = lineHeightXl;
        // spare4 to spare6 each hold the sizeXs value, reached through lineHeightSm.
        this.spare4 = lineHeightSm;
        this.spare5 = spare4;
        this.spare6 = spare5;
        // These weight* fields are longs, separate from the FontWeight fields above. weightRegular
        // copies weightLight.
        this.weightLight = TypeTokens.weightLight;
        this.weightRegular = weightLight;
        this.weightMedium = TypeTokens.weightMedium;
        this.weightBold = TypeTokens.weightBold;
        this.weightExtraBold = TypeTokens.weightExtraBold;
        this.letterSpacingBody = TypeTokens.letterSpacingBody;
        this.letterSpacingLabel = TypeTokens.letterSpacingLabel;
        this.letterSpacingCaption = TypeTokens.letterSpacingCaption;
        this.letterSpacingOverline = TypeTokens.letterSpacingOverline;
        this.letterSpacingTitle = TypeTokens.letterSpacingTitle;
        this.letterSpacingHeading = TypeTokens.letterSpacingHeading;
        this.sizeMicro = TypeTokens.sizeMicro;
        this.sizeNano = TypeTokens.sizeNano;
        this.sizeTiny = TypeTokens.sizeTiny;
        // sizeCompact takes the weightMedium long, not a size token. spare2 then copies it, spare3
        // copies weightBold, and spare1 (set next) copies sizeTiny.
        this.sizeCompact = weightMedium;
        this.spare1 = sizeTiny;
        this.spare2 = sizeCompact;
        this.spare3 = weightBold;
    }

    /**
     * Returns the same FontWeight as weightSlot6, weightSlot16 and weightSlot22.
     */
    public final FontWeight getWeightSemiBold() {
        return this.weightSemiBold;
    }

    public final long getSizeXs() {
        return this.sizeXs;
    }

    /**
     * Returns the sizeXs token, as do getSizeMd through getSizeHuge.
     */
    public final long getSizeSm() {
        return this.sizeSm;
    }

    public final long getSizeMd() {
        return this.sizeMd;
    }

    public final long getSizeLg() {
        return this.sizeLg;
    }

    public final long getSizeXl() {
        return this.sizeXl;
    }

    public final long getSizeXxl() {
        return this.sizeXxl;
    }

    public final long getSizeHuge() {
        return this.sizeHuge;
    }

    /**
     * The line heights fall into two groups: Xs and Sm share the sizeXs token, while Md, Lg and Xl
     * share the lineHeightMd token.
     */
    public final long getLineHeightXs() {
        return this.lineHeightXs;
    }

    public final long getLineHeightSm() {
        return this.lineHeightSm;
    }

    public final long getLineHeightMd() {
        return this.lineHeightMd;
    }

    public final long getLineHeightLg() {
        return this.lineHeightLg;
    }

    public final long getLineHeightXl() {
        return this.lineHeightXl;
    }

    public final long getTrackingTight() {
        return this.trackingTight;
    }

    /**
     * Returns the lineHeightMd token value, so it matches getLineHeightMd rather than
     * getTrackingTight.
     */
    public final long getTrackingWide() {
        return this.trackingWide;
    }

    public final long getWeightLight() {
        return this.weightLight;
    }

    /**
     * Returns the same long as getWeightLight.
     */
    public final long getWeightRegular() {
        return this.weightRegular;
    }

    public final long getWeightMedium() {
        return this.weightMedium;
    }

    public final long getWeightBold() {
        return this.weightBold;
    }

    public final long getWeightExtraBold() {
        return this.weightExtraBold;
    }

    public final long getLetterSpacingBody() {
        return this.letterSpacingBody;
    }

    public final long getLetterSpacingLabel() {
        return this.letterSpacingLabel;
    }

    public final long getLetterSpacingCaption() {
        return this.letterSpacingCaption;
    }

    public final long getLetterSpacingOverline() {
        return this.letterSpacingOverline;
    }

    public final long getLetterSpacingTitle() {
        return this.letterSpacingTitle;
    }

    public final long getLetterSpacingHeading() {
        return this.letterSpacingHeading;
    }

    public final FontFamily getFontPrimary() {
        return this.fontPrimary;
    }

    public final long getSizeMicro() {
        return this.sizeMicro;
    }

    public final FontFamily getFontSecondary() {
        return this.fontSecondary;
    }

    public final long getSizeNano() {
        return this.sizeNano;
    }

    /**
     * Returns the same FontFamily as getFontPrimary and getFontDisplay.
     */
    public final FontFamily getFontTertiary() {
        return this.fontTertiary;
    }

    public final long getSizeTiny() {
        return this.sizeTiny;
    }

    public final FontFamily getFontDisplay() {
        return this.fontDisplay;
    }

    /**
     * Returns the weightMedium long, the same value as getWeightMedium.
     */
    public final long getSizeCompact() {
        return this.sizeCompact;
    }

    /**
     * Returns the same FontFamily as getFontSecondary and getFontIcon.
     */
    public final FontFamily getFontBrand() {
        return this.fontBrand;
    }

    public final FontFamily getFontIcon() {
        return this.fontIcon;
    }

    public final long getFontSizeLabel() {
        return this.fontSizeLabel;
    }

    public final long getFontSizeCaption() {
        return this.fontSizeCaption;
    }

    public final long getFontSizeBody() {
        return this.fontSizeBody;
    }

    public final long getFontSizeBodyLarge() {
        return this.fontSizeBodyLarge;
    }

    public final long getFontSizeTitle() {
        return this.fontSizeTitle;
    }

    public final long getFontSizeTitleLarge() {
        return this.fontSizeTitleLarge;
    }

    public final long getFontSizeHeadline() {
        return this.fontSizeHeadline;
    }

    public final long getFontSizeHeadlineLarge() {
        return this.fontSizeHeadlineLarge;
    }

    public final long getFontSizeDisplay() {
        return this.fontSizeDisplay;
    }

    public final long getFontSizeDisplayLarge() {
        return this.fontSizeDisplayLarge;
    }

    public final long getFontSizeSmall() {
        return this.fontSizeSmall;
    }

    public final long getFontSizeMedium() {
        return this.fontSizeMedium;
    }

    public final long getFontSizeLarge() {
        return this.fontSizeLarge;
    }

    /**
     * Returns the label size, the same as getFontSizeLabel.
     */
    public final long getFontSizeXLarge() {
        return this.fontSizeXLarge;
    }

    /**
     * Returns the caption size, the same as getFontSizeCaption and the fontSizeHuge field.
     */
    public final long getFontSizeXXLarge() {
        return this.fontSizeXXLarge;
    }

    /**
     * Returns the same FontWeight as weightSlot1 and weightSlot7.
     */
    public final FontWeight getWeightThin() {
        return this.weightThin;
    }

    public final FontWeight getWeightExtraLight() {
        return this.weightExtraLight;
    }

    public final FontWeight getWeightSemiLight() {
        return this.weightSemiLight;
    }

    public final FontWeight getWeightNormal() {
        return this.weightNormal;
    }

    /**
     * Returns the same FontWeight as weightSlot5, weightSlot14 and weightSlot21.
     */
    public final FontWeight getWeightHeavy() {
        return this.weightHeavy;
    }
}
