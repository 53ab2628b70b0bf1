/*
 * Builds one fixed colour scheme for the ColorRoles contract. It reads colours once, at
 * construction, from BeaconColorPalette and BeaconColors, stores them in public final fields, and
 * the getters return those fields unchanged. Only some roles read their own palette entry; the
 * rest copy a field assigned earlier, so many roles share one colour. The palette's textSecondary
 * feeds seventeen roles, its dialogAlt thirteen and its badgeDefault seven. Field initializers run
 * before the constructor body, so inputAlt, textSecondary, progressDefault, textTertiary and
 * iconActive are already set when the body reads them.
 */
package app.designsystem.theme;

public final class DefaultColorScheme implements ColorRoles {
    public final long inputAlt = BeaconColorPalette.getInputAlt();
    public final long textSecondary = BeaconColorPalette.getTextSecondary();
    public final long progressDefault = BeaconColorPalette.getProgressDefault();
    public final long textTertiary = BeaconColorPalette.getTextTertiary();
    /**
     * Field initializers run in declaration order, so textSecondary is already set here. Moving
     * this line above textSecondary's declaration would be an illegal forward reference and would
     * not compile.
     */
    public final long iconActive = textSecondary;
    /**
     * Each field from here on is a blank final. It must be assigned exactly once in the
     * constructor, and the compiler rejects any read of it before that assignment.
     */
    public final long tooltipAlt;
    public final long sheetDefault;
    public final long badgeAlt;
    public final long textPrimary;
    public final long brandAccent;
    public final long dialogAlt;
    public final long hoverAlt;
    public final long dividerLine;
    public final long switchAlt;
    public final long focusRing;
    public final long highlightAlt;
    public final long tabDefault;
    public final long menuAlt;
    public final long hoverDefault;
    public final long sliderDefault;
    public final long ratingAlt;
    public final long switchDefault;
    public final long bannerAlt;
    public final long snackbarAlt;
    public final long borderStrong;
    public final long chipDefault;
    public final long statusWarning;
    public final long overlayScrim;
    public final long progressAlt;
    public final long menuDefault;
    public final long cardAlt;
    public final long badgeDefault;
    public final long snackbarDefault;
    public final long backgroundAlt;
    public final long linkVisited;
    public final long bannerDefault;
    public final long iconDefault;
    public final long shadowTint;
    public final long surfaceRaised;
    public final long disabledDefault;
    public final long surfaceOverlay;
    public final long highlightDefault;
    public final long statusError;
    public final long statusSuccess;
    public final long backgroundDefault;
    public final long dialogDefault;
    public final long ratingDefault;
    public final long sliderAlt;
    public final long brandPrimary;
    public final long statusInfo;
    public final long surfaceBase;
    public final long toastDefault;
    public final long disabledAlt;
    public final long brandTertiary;
    public final long linkDefault;
    public final long pressedDefault;
    public final long inputDefault;
    public final long borderSubtle;
    public final long navDefault;
    public final long navAlt;
    public final long cardDefault;
    public final long rowAlt;
    public final long brandSecondary;
    public final long surfaceSunken;
    public final long tooltipDefault;
    public final long textDisabled;
    public final long placeholderDefault;
    public final long toastAlt;
    public final long placeholderAlt;
    public final long tabAlt;
    public final long chipAlt;
    public final long sheetAlt;
    public final long pressedAlt;
    public final long rowDefault;

    /**
     * The assignment order carries the alias chains: each copy reads a field set on an earlier
     * line, so moving a copy above its source does not compile. Giving a role its own colour means
     * replacing its copy with a palette call, and every role that later copies it changes too.
     * Example: brandPrimary = surfaceOverlay = bannerDefault = statusWarning = snackbarAlt =
     * bannerAlt = hoverDefault = dialogAlt.
     */
    public DefaultColorScheme() {
        // This value is held in a local and written to dialogAlt a few lines down. It heads the
        // thirteen-role chain that ends at navAlt.
        long dialogAltColor = BeaconColorPalette.getDialogAlt();
        // tooltipAlt takes iconActive, which is the palette's textSecondary, not a tooltip entry
        // from the palette.
        tooltipAlt = iconActive;
        this.sheetDefault = BeaconColorPalette.getSheetDefault();
        badgeAlt = BeaconColorPalette.getBadgeAlt();
        // textPrimary, brandAccent and disabledAlt are the only three roles read from BeaconColors
        // rather than BeaconColorPalette.
        this.textPrimary = BeaconColors.getTextPrimary();
        brandAccent = BeaconColors.getBrandAccent();
        dialogAlt = dialogAltColor;
        this.hoverAlt = BeaconColorPalette.getHoverAlt();
        long switchDefaultColor = BeaconColorPalette.getSwitchDefault();
        // The palette's sheetDefault is captured here. It becomes borderStrong and later, through
        // borderStrongColor, placeholderDefault, so three roles share it.
        long sheetDefaultColor = this.sheetDefault;
        dividerLine = BeaconColorPalette.getDividerLine();
        switchAlt = tooltipAlt;
        // focusRing holds the same value as inputAlt.
        focusRing = inputAlt;
        // highlightAlt, ratingAlt and surfaceRaised all resolve to the palette's progressDefault.
        highlightAlt = this.progressDefault;
        tabDefault = BeaconColorPalette.getTabDefault();
        menuAlt = badgeAlt;
        hoverDefault = dialogAlt;
        sliderDefault = switchAlt;
        ratingAlt = highlightAlt;
        // switchDefault gets the value captured in switchDefaultColor, and cardAlt and shadowTint
        // then copy it.
        switchDefault = switchDefaultColor;
        bannerAlt = hoverDefault;
        snackbarAlt = bannerAlt;
        this.borderStrong = sheetDefaultColor;
        chipDefault = BeaconColorPalette.getChipDefault();
        statusWarning = snackbarAlt;
        overlayScrim = BeaconColorPalette.getOverlayScrim();
        progressAlt = BeaconColorPalette.getProgressAlt();
        menuDefault = BeaconColorPalette.getMenuDefault();
        cardAlt = switchDefault;
        int flags = BeaconColorPalette.flags;
        badgeDefault = BeaconColorPalette.getBadgeDefault();
        // This holds the same value as sheetDefaultColor. It is what placeholderDefault receives
        // near the end.
        long borderStrongColor = this.borderStrong;
        snackbarDefault = BeaconColorPalette.getSnackbarDefault();
        backgroundAlt = BeaconColorPalette.getBackgroundAlt();
        linkVisited = BeaconColorPalette.getLinkVisited();
        bannerDefault = statusWarning;
        // iconDefault shares the palette's overlayScrim.
        iconDefault = overlayScrim;
        shadowTint = cardAlt;
        surfaceRaised = ratingAlt;
        disabledDefault = sliderDefault;
        surfaceOverlay = bannerDefault;
        highlightDefault = disabledDefault;
        // statusError starts the badgeDefault chain. backgroundDefault, statusInfo, linkDefault,
        // brandSecondary and surfaceSunken each copy it in turn.
        statusError = badgeDefault;
        statusSuccess = highlightDefault;
        backgroundDefault = statusError;
        dialogDefault = statusSuccess;
        ratingDefault = BeaconColorPalette.getRatingDefault();
        sliderAlt = dialogDefault;
        brandPrimary = surfaceOverlay;
        int flagsAgain = BeaconColorPalette.flags;
        statusInfo = backgroundDefault;
        // Tracing the chain back, surfaceBase, surfaceOverlay, inputDefault, borderSubtle,
        // navDefault and navAlt all end up equal to dialogAlt.
        surfaceBase = brandPrimary;
        toastDefault = BeaconColorPalette.getToastDefault();
        disabledAlt = BeaconColors.getDisabledAlt();
        brandTertiary = sliderAlt;
        linkDefault = statusInfo;
        pressedDefault = brandTertiary;
        inputDefault = surfaceBase;
        borderSubtle = inputDefault;
        navDefault = borderSubtle;
        navAlt = navDefault;
        cardDefault = pressedDefault;
        rowAlt = cardDefault;
        brandSecondary = linkDefault;
        surfaceSunken = brandSecondary;
        tooltipDefault = rowAlt;
        textDisabled = tooltipDefault;
        // placeholderDefault uses the saved borderStrong value, that is sheetDefault, and not a
        // placeholder entry from the palette. placeholderAlt, below, does read its own entry.
        placeholderDefault = borderStrongColor;
        toastAlt = textDisabled;
        // Each of the last six roles reads its own palette entry, and no other field copies any of
        // them.
        placeholderAlt = BeaconColorPalette.getPlaceholderAlt();
        tabAlt = BeaconColorPalette.getTabAlt();
        chipAlt = BeaconColorPalette.getChipAlt();
        sheetAlt = BeaconColorPalette.getSheetAlt();
        pressedAlt = BeaconColorPalette.getPressedAlt();
        rowDefault = BeaconColorPalette.getRowDefault();
    }

    /**
     * Values are fixed at construction, so repeated calls always return the same long. This one is
     * the dialogAlt value, shared with getSurfaceBase, getSurfaceOverlay and getNavDefault.
     */
    @Override
    public final long getBrandPrimary() {
        return brandPrimary;
    }

    /**
     * Returns the palette's badgeDefault, the same colour as getStatusError and getLinkDefault.
     */
    @Override
    public final long getBrandSecondary() {
        return brandSecondary;
    }

    /**
     * Returns the textSecondary chain value, the same as getTextSecondary.
     */
    @Override
    public final long getBrandTertiary() {
        return brandTertiary;
    }

    @Override
    public final long getBrandAccent() {
        return brandAccent;
    }

    @Override
    public final long getSurfaceBase() {
        return surfaceBase;
    }

    /**
     * Returns the palette's progressDefault, equal to getHighlightAlt and getRatingAlt.
     */
    @Override
    public final long getSurfaceRaised() {
        return surfaceRaised;
    }

    @Override
    public final long getSurfaceSunken() {
        return surfaceSunken;
    }

    @Override
    public final long getSurfaceOverlay() {
        return surfaceOverlay;
    }

    @Override
    public final long getTextPrimary() {
        return textPrimary;
    }

    @Override
    public final long getTextSecondary() {
        return textSecondary;
    }

    @Override
    public final long getTextTertiary() {
        return textTertiary;
    }

    /**
     * Returns the textSecondary value by way of the tooltipDefault chain, not a separate disabled
     * colour.
     */
    @Override
    public final long getTextDisabled() {
        return textDisabled;
    }

    @Override
    public final long getBorderSubtle() {
        return borderSubtle;
    }

    /**
     * Returns the same colour as getSheetDefault and getPlaceholderDefault.
     */
    @Override
    public final long getBorderStrong() {
        return borderStrong;
    }

    @Override
    public final long getIconDefault() {
        return iconDefault;
    }

    @Override
    public final long getIconActive() {
        return iconActive;
    }

    @Override
    public final long getStatusSuccess() {
        return statusSuccess;
    }

    /**
     * The warning colour is the dialogAlt value, so it matches getSurfaceBase and getBrandPrimary.
     */
    @Override
    public final long getStatusWarning() {
        return statusWarning;
    }

    @Override
    public final long getStatusError() {
        return statusError;
    }

    @Override
    public final long getStatusInfo() {
        return statusInfo;
    }

    /**
     * Returns the palette's inputAlt, the same as getInputAlt.
     */
    @Override
    public final long getFocusRing() {
        return focusRing;
    }

    @Override
    public final long getLinkDefault() {
        return linkDefault;
    }

    @Override
    public final long getLinkVisited() {
        return linkVisited;
    }

    @Override
    public final long getOverlayScrim() {
        return overlayScrim;
    }

    @Override
    public final long getDividerLine() {
        return dividerLine;
    }

    /**
     * Returns the palette's switchDefault, shared with getSwitchDefault and getCardAlt.
     */
    @Override
    public final long getShadowTint() {
        return shadowTint;
    }

    @Override
    public final long getBackgroundDefault() {
        return backgroundDefault;
    }

    @Override
    public final long getBackgroundAlt() {
        return backgroundAlt;
    }

    @Override
    public final long getHighlightDefault() {
        return highlightDefault;
    }

    @Override
    public final long getHighlightAlt() {
        return highlightAlt;
    }

    @Override
    public final long getHoverDefault() {
        return hoverDefault;
    }

    @Override
    public final long getHoverAlt() {
        return hoverAlt;
    }

    @Override
    public final long getPressedDefault() {
        return pressedDefault;
    }

    @Override
    public final long getPressedAlt() {
        return pressedAlt;
    }

    @Override
    public final long getDisabledDefault() {
        return disabledDefault;
    }

    @Override
    public final long getDisabledAlt() {
        return disabledAlt;
    }

    /**
     * Returns the sheetDefault value, not the palette's placeholder entry.
     */
    @Override
    public final long getPlaceholderDefault() {
        return placeholderDefault;
    }

    @Override
    public final long getPlaceholderAlt() {
        return placeholderAlt;
    }

    @Override
    public final long getCardDefault() {
        return cardDefault;
    }

    @Override
    public final long getCardAlt() {
        return cardAlt;
    }

    @Override
    public final long getChipDefault() {
        return chipDefault;
    }

    @Override
    public final long getChipAlt() {
        return chipAlt;
    }

    @Override
    public final long getTabDefault() {
        return tabDefault;
    }

    @Override
    public final long getTabAlt() {
        return tabAlt;
    }

    @Override
    public final long getMenuDefault() {
        return menuDefault;
    }

    @Override
    public final long getMenuAlt() {
        return menuAlt;
    }

    @Override
    public final long getToastDefault() {
        return toastDefault;
    }

    /**
     * Returns the textSecondary chain value, so it differs from getToastDefault, which reads its
     * own palette entry.
     */
    @Override
    public final long getToastAlt() {
        return toastAlt;
    }

    @Override
    public final long getTooltipDefault() {
        return tooltipDefault;
    }

    @Override
    public final long getTooltipAlt() {
        return tooltipAlt;
    }

    @Override
    public final long getSliderDefault() {
        return sliderDefault;
    }

    @Override
    public final long getSliderAlt() {
        return sliderAlt;
    }

    @Override
    public final long getInputDefault() {
        return inputDefault;
    }

    @Override
    public final long getInputAlt() {
        return inputAlt;
    }

    @Override
    public final long getBadgeDefault() {
        return badgeDefault;
    }

    @Override
    public final long getBadgeAlt() {
        return badgeAlt;
    }

    @Override
    public final long getSwitchDefault() {
        return switchDefault;
    }

    @Override
    public final long getSwitchAlt() {
        return switchAlt;
    }

    @Override
    public final long getProgressDefault() {
        return progressDefault;
    }

    @Override
    public final long getProgressAlt() {
        return progressAlt;
    }

    @Override
    public final long getRatingDefault() {
        return ratingDefault;
    }

    @Override
    public final long getRatingAlt() {
        return ratingAlt;
    }

    @Override
    public final long getDialogDefault() {
        return dialogDefault;
    }

    @Override
    public final long getDialogAlt() {
        return dialogAlt;
    }

    @Override
    public final long getSnackbarDefault() {
        return snackbarDefault;
    }

    @Override
    public final long getSnackbarAlt() {
        return snackbarAlt;
    }

    @Override
    public final long getSheetDefault() {
        return sheetDefault;
    }

    @Override
    public final long getSheetAlt() {
        return sheetAlt;
    }

    /**
     * getNavDefault and getNavAlt return the same dialogAlt value.
     */
    @Override
    public final long getNavDefault() {
        return navDefault;
    }

    @Override
    public final long getNavAlt() {
        return navAlt;
    }

    @Override
    public final long getBannerDefault() {
        return bannerDefault;
    }

    @Override
    public final long getBannerAlt() {
        return bannerAlt;
    }

    @Override
    public final long getRowDefault() {
        return rowDefault;
    }

    /**
     * rowAlt copies the textSecondary chain, while rowDefault reads its own palette entry, so the
     * two can differ.
     */
    @Override
    public final long getRowAlt() {
        return rowAlt;
    }
}
