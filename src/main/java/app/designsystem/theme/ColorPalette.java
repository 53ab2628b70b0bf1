/*
 * Fixes every color role of a theme as a long value at construction, and each ColorRoles getter
 * returns its stored field. Some roles read PaletteTokens or ColorTokens directly, but more than
 * half copy another role, so large groups share one value. For example, fourteen roles end at
 * FOCUS_RING. Field initializers run first in declaration order, then the constructor assigns the
 * remaining finals top to bottom, and each copy reads a field that is already set. No value
 * changes after construction.
 */
package app.designsystem.theme;

/**
 * The getters compute nothing; they only return fields, so aliased roles return equal values.
 */
public final class ColorPalette implements ColorRoles {
   public final long brandPrimary = PaletteTokens.BRAND_PRIMARY;
   public final long brandSecondary = ColorTokens.BRAND_SECONDARY;
   public final long brandTertiary = PaletteTokens.BRAND_TERTIARY;
   public final long brandAccent = ColorTokens.BRAND_ACCENT;
   public final long surfaceBase = ColorTokens.SURFACE_BASE;
   /**
    * Copies brandTertiary, which is declared above and therefore already initialized.
    */
   public final long surfaceRaised = brandTertiary;
   /**
    * Takes the same value as brandAccent, which is ColorTokens.BRAND_ACCENT.
    */
   public final long surfaceSunken = brandAccent;
   public final long surfaceOverlay = PaletteTokens.SURFACE_OVERLAY;
   public final long textPrimary = PaletteTokens.TEXT_PRIMARY;
   public final long textSecondary = ColorTokens.TEXT_SECONDARY;
   public final long textTertiary = ColorTokens.TEXT_TERTIARY;
   /**
    * Resolves through surfaceRaised to PaletteTokens.BRAND_TERTIARY, and several constructor
    * chains start from this field.
    */
   public final long textDisabled = surfaceRaised;
   public final long borderSubtle = PaletteTokens.BORDER_SUBTLE;
   /**
    * The fields from here on are blank finals assigned in the constructor, where order matters:
    * each copy must come after the assignment it reads.
    */
   public final long borderStrong;
   public final long iconDefault;
   public final long iconActive;
   public final long statusSuccess;
   public final long statusWarning;
   public final long statusError;
   public final long statusInfo;
   public final long focusRing;
   public final long linkDefault;
   public final long linkVisited;
   public final long overlayScrim;
   public final long dividerLine;
   public final long shadowTint;
   public final long backgroundDefault;
   public final long backgroundAlt;
   public final long highlightDefault;
   public final long highlightAlt;
   public final long hoverDefault;
   public final long hoverAlt;
   public final long pressedDefault;
   public final long pressedAlt;
   public final long disabledDefault;
   public final long disabledAlt;
   public final long placeholderDefault;
   public final long placeholderAlt;
   public final long cardDefault;
   public final long cardAlt;
   public final long chipDefault;
   public final long chipAlt;
   public final long tabDefault;
   public final long tabAlt;
   public final long menuDefault;
   public final long menuAlt;
   public final long toastDefault;
   public final long toastAlt;
   public final long tooltipDefault;
   public final long tooltipAlt;
   public final long sliderDefault;
   public final long sliderAlt;
   public final long inputDefault;
   public final long inputAlt;
   public final long badgeDefault;
   public final long badgeAlt;
   public final long switchDefault;
   public final long switchAlt;
   public final long progressDefault;
   public final long progressAlt;
   public final long ratingDefault;
   public final long ratingAlt;
   public final long dialogDefault;
   public final long dialogAlt;
   public final long snackbarDefault;
   public final long snackbarAlt;
   public final long sheetDefault;
   public final long sheetAlt;
   public final long navDefault;
   public final long navAlt;
   public final long bannerDefault;
   public final long bannerAlt;
   public final long rowDefault;
   public final long rowAlt;
   public final long footerDefault;
   public final long footerAlt;
   public final long headerDefault;
   public final long headerAlt;
   public final long outlineDefault;

   public ColorPalette() {
      // This local is stored into linkVisited below; hoverAlt, pressedDefault and cardAlt later
      // inherit the same value.
      long visitedColor = PaletteTokens.LINK_VISITED;
      borderStrong = PaletteTokens.BORDER_STRONG;
      // textDisabled is already set by its initializer, so iconDefault becomes BRAND_TERTIARY.
      // statusInfo, linkDefault, backgroundAlt, placeholderAlt, tabAlt, sliderAlt, badgeDefault,
      // ratingDefault and dialogAlt all chain from it.
      iconDefault = this.textDisabled;
      // The brandPrimary value passes on to shadowTint and, through the shadowColor local, to
      // bannerDefault.
      iconActive = brandPrimary;
      statusSuccess = PaletteTokens.STATUS_SUCCESS;
      // Equals surfaceSunken, so statusWarning resolves to ColorTokens.BRAND_ACCENT.
      statusWarning = surfaceSunken;
      // Takes the same value as textPrimary.
      statusError = this.textPrimary;
      statusInfo = iconDefault;
      focusRing = PaletteTokens.FOCUS_RING;
      linkDefault = statusInfo;
      linkVisited = visitedColor;
      overlayScrim = PaletteTokens.OVERLAY_SCRIM;
      dividerLine = ColorTokens.DIVIDER_LINE;
      // Has to come after iconActive is assigned above.
      this.shadowTint = iconActive;
      backgroundDefault = PaletteTokens.BACKGROUND_DEFAULT;
      backgroundAlt = linkDefault;
      highlightDefault = PaletteTokens.HIGHLIGHT_DEFAULT;
      // Saved here for the bannerDefault assignment much further down.
      long shadowColor = this.shadowTint;
      highlightAlt = PaletteTokens.HIGHLIGHT_ALT;
      // focusRing starts the longest chain: pressedAlt, menuDefault, toastDefault, tooltipDefault,
      // sliderDefault, inputAlt, progressAlt, ratingAlt, dialogDefault, snackbarDefault,
      // snackbarAlt, sheetAlt, navAlt and bannerAlt all end at PaletteTokens.FOCUS_RING.
      hoverDefault = focusRing;
      // hoverAlt, pressedDefault and cardAlt all resolve to PaletteTokens.LINK_VISITED.
      hoverAlt = linkVisited;
      pressedDefault = hoverAlt;
      int paletteIndex = PaletteTokens.PALETTE_INDEX;
      pressedAlt = hoverDefault;
      disabledDefault = ColorTokens.DISABLED_DEFAULT;
      disabledAlt = PaletteTokens.DISABLED_ALT;
      placeholderDefault = ColorTokens.PLACEHOLDER_DEFAULT;
      placeholderAlt = backgroundAlt;
      cardDefault = PaletteTokens.CARD_DEFAULT;
      cardAlt = pressedDefault;
      // Mirrors highlightDefault, so chipDefault equals PaletteTokens.HIGHLIGHT_DEFAULT.
      chipDefault = highlightDefault;
      chipAlt = ColorTokens.CHIP_ALT;
      // Mirrors brandSecondary.
      tabDefault = brandSecondary;
      tabAlt = placeholderAlt;
      menuDefault = pressedAlt;
      // menuAlt takes statusSuccess, and toastAlt, tooltipAlt, progressDefault, sheetDefault and
      // rowDefault chain from it to PaletteTokens.STATUS_SUCCESS.
      menuAlt = statusSuccess;
      toastDefault = menuDefault;
      toastAlt = menuAlt;
      tooltipDefault = toastDefault;
      tooltipAlt = toastAlt;
      sliderDefault = tooltipDefault;
      sliderAlt = tabAlt;
      inputDefault = PaletteTokens.INPUT_DEFAULT;
      inputAlt = sliderDefault;
      badgeDefault = sliderAlt;
      badgeAlt = PaletteTokens.BADGE_ALT;
      switchDefault = PaletteTokens.SWITCH_DEFAULT;
      // switchAlt and navDefault both end at PaletteTokens.CARD_DEFAULT.
      switchAlt = cardDefault;
      progressDefault = tooltipAlt;
      progressAlt = inputAlt;
      ratingDefault = badgeDefault;
      ratingAlt = progressAlt;
      dialogDefault = ratingAlt;
      dialogAlt = ratingDefault;
      snackbarDefault = dialogDefault;
      snackbarAlt = snackbarDefault;
      sheetDefault = progressDefault;
      sheetAlt = snackbarAlt;
      navDefault = switchAlt;
      navAlt = sheetAlt;
      // Uses the local captured earlier, so bannerDefault equals brandPrimary.
      bannerDefault = shadowColor;
      bannerAlt = navAlt;
      rowDefault = sheetDefault;
      // rowAlt is the source for footerDefault, footerAlt, headerDefault, headerAlt and
      // outlineDefault, which all equal ColorTokens.ROW_ALT.
      rowAlt = ColorTokens.ROW_ALT;
      footerDefault = rowAlt;
      footerAlt = footerDefault;
      headerDefault = footerAlt;
      headerAlt = headerDefault;
      outlineDefault = headerAlt;
   }

   /**
    * Because of the aliasing above, getMenuDefault and getDialogDefault, for example, return the
    * same long.
    */
   @Override
   public final long getBrandPrimary() {
      return this.brandPrimary;
   }

   @Override
   public final long getBrandSecondary() {
      return this.brandSecondary;
   }

   @Override
   public final long getBrandTertiary() {
      return this.brandTertiary;
   }

   @Override
   public final long getBrandAccent() {
      return this.brandAccent;
   }

   @Override
   public final long getSurfaceBase() {
      return this.surfaceBase;
   }

   /**
    * Returns the same value as getBrandAccent and getStatusWarning.
    */
   @Override
   public final long getSurfaceSunken() {
      return this.surfaceSunken;
   }

   @Override
   public final long getSurfaceOverlay() {
      return this.surfaceOverlay;
   }

   @Override
   public final long getTextPrimary() {
      return this.textPrimary;
   }

   @Override
   public final long getTextSecondary() {
      return this.textSecondary;
   }

   @Override
   public final long getTextTertiary() {
      return this.textTertiary;
   }

   /**
    * Returns BRAND_TERTIARY, the same value as getBrandTertiary and getSurfaceRaised.
    */
   @Override
   public final long getTextDisabled() {
      return this.textDisabled;
   }

   @Override
   public final long getBorderSubtle() {
      return this.borderSubtle;
   }

   @Override
   public final long getBorderStrong() {
      return this.borderStrong;
   }

   @Override
   public final long getIconDefault() {
      return this.iconDefault;
   }

   @Override
   public final long getIconActive() {
      return this.iconActive;
   }

   @Override
   public final long getStatusSuccess() {
      return this.statusSuccess;
   }

   @Override
   public final long getStatusWarning() {
      return this.statusWarning;
   }

   @Override
   public final long getStatusError() {
      return this.statusError;
   }

   @Override
   public final long getStatusInfo() {
      return this.statusInfo;
   }

   @Override
   public final long getFocusRing() {
      return this.focusRing;
   }

   @Override
   public final long getLinkDefault() {
      return this.linkDefault;
   }

   @Override
   public final long getLinkVisited() {
      return this.linkVisited;
   }

   @Override
   public final long getOverlayScrim() {
      return this.overlayScrim;
   }

   @Override
   public final long getDividerLine() {
      return this.dividerLine;
   }

   /**
    * Returns the same value as getBrandPrimary, getIconActive and getBannerDefault.
    */
   @Override
   public final long getShadowTint() {
      return this.shadowTint;
   }

   @Override
   public final long getBackgroundDefault() {
      return this.backgroundDefault;
   }

   @Override
   public final long getBackgroundAlt() {
      return this.backgroundAlt;
   }

   @Override
   public final long getHighlightDefault() {
      return this.highlightDefault;
   }

   @Override
   public final long getHighlightAlt() {
      return this.highlightAlt;
   }

   @Override
   public final long getHoverAlt() {
      return this.hoverAlt;
   }

   @Override
   public final long getPressedDefault() {
      return this.pressedDefault;
   }

   @Override
   public final long getPressedAlt() {
      return this.pressedAlt;
   }

   @Override
   public final long getDisabledDefault() {
      return this.disabledDefault;
   }

   @Override
   public final long getDisabledAlt() {
      return this.disabledAlt;
   }

   @Override
   public final long getPlaceholderDefault() {
      return this.placeholderDefault;
   }

   @Override
   public final long getPlaceholderAlt() {
      return this.placeholderAlt;
   }

   @Override
   public final long getCardDefault() {
      return this.cardDefault;
   }

   @Override
   public final long getCardAlt() {
      return this.cardAlt;
   }

   @Override
   public final long getChipDefault() {
      return this.chipDefault;
   }

   @Override
   public final long getTabDefault() {
      return this.tabDefault;
   }

   @Override
   public final long getTabAlt() {
      return this.tabAlt;
   }

   @Override
   public final long getMenuDefault() {
      return this.menuDefault;
   }

   @Override
   public final long getMenuAlt() {
      return this.menuAlt;
   }

   @Override
   public final long getToastDefault() {
      return this.toastDefault;
   }

   @Override
   public final long getToastAlt() {
      return this.toastAlt;
   }

   @Override
   public final long getTooltipDefault() {
      return this.tooltipDefault;
   }

   @Override
   public final long getTooltipAlt() {
      return this.tooltipAlt;
   }

   @Override
   public final long getSliderDefault() {
      return this.sliderDefault;
   }

   @Override
   public final long getSliderAlt() {
      return this.sliderAlt;
   }

   @Override
   public final long getInputAlt() {
      return this.inputAlt;
   }

   @Override
   public final long getBadgeDefault() {
      return this.badgeDefault;
   }

   @Override
   public final long getBadgeAlt() {
      return this.badgeAlt;
   }

   @Override
   public final long getSwitchDefault() {
      return this.switchDefault;
   }

   @Override
   public final long getSwitchAlt() {
      return this.switchAlt;
   }

   @Override
   public final long getProgressDefault() {
      return this.progressDefault;
   }

   @Override
   public final long getProgressAlt() {
      return this.progressAlt;
   }

   @Override
   public final long getRatingDefault() {
      return this.ratingDefault;
   }

   @Override
   public final long getRatingAlt() {
      return this.ratingAlt;
   }

   @Override
   public final long getDialogDefault() {
      return this.dialogDefault;
   }

   @Override
   public final long getDialogAlt() {
      return this.dialogAlt;
   }

   @Override
   public final long getSnackbarDefault() {
      return this.snackbarDefault;
   }

   @Override
   public final long getSnackbarAlt() {
      return this.snackbarAlt;
   }

   @Override
   public final long getSheetDefault() {
      return this.sheetDefault;
   }

   @Override
   public final long getSheetAlt() {
      return this.sheetAlt;
   }

   @Override
   public final long getNavDefault() {
      return this.navDefault;
   }

   @Override
   public final long getNavAlt() {
      return this.navAlt;
   }

   @Override
   public final long getBannerDefault() {
      return this.bannerDefault;
   }

   @Override
   public final long getBannerAlt() {
      return this.bannerAlt;
   }

   @Override
   public final long getSurfaceRaised() {
      return this.surfaceRaised;
   }

   @Override
   public final long getHoverDefault() {
      return this.hoverDefault;
   }

   @Override
   public final long getChipAlt() {
      return this.chipAlt;
   }

   @Override
   public final long getInputDefault() {
      return this.inputDefault;
   }

   @Override
   public final long getRowDefault() {
      return this.rowDefault;
   }

   @Override
   public final long getRowAlt() {
      return this.rowAlt;
   }

   public final long getFooterDefault() {
      return this.footerDefault;
   }

   public final long getFooterAlt() {
      return this.footerAlt;
   }

   public final long getHeaderDefault() {
      return this.headerDefault;
   }

   public final long getHeaderAlt() {
      return this.headerAlt;
   }

   public final long getOutlineDefault() {
      return this.outlineDefault;
   }
}
