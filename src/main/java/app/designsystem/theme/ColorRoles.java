package app.designsystem.theme;

/**
 * Colour contract of the theme. All values are packed colour longs.
 */
public interface ColorRoles {

    // ─────────────────────────────────────────────────────────────────────
    // Brand
    // ─────────────────────────────────────────────────────────────────────

    /** Primary brand colour. */
    long getBrandPrimary();

    /** Secondary brand colour. */
    long getBrandSecondary();

    /** Tertiary brand colour. */
    long getBrandTertiary();

    /** Accent colour. */
    long getBrandAccent();

    // ─────────────────────────────────────────────────────────────────────
    // Surface
    // ─────────────────────────────────────────────────────────────────────

    /** Default surface colour. */
    long getSurfaceBase();

    /** Raised surface colour. */
    long getSurfaceRaised();

    /** Sunken surface colour. */
    long getSurfaceSunken();

    /** Overlay surface colour. */
    long getSurfaceOverlay();

    // ─────────────────────────────────────────────────────────────────────
    // Text
    // ─────────────────────────────────────────────────────────────────────

    /** Primary text colour. */
    long getTextPrimary();

    /** Secondary text colour. */
    long getTextSecondary();

    /** Tertiary text colour. */
    long getTextTertiary();

    /** Disabled text colour. */
    long getTextDisabled();

    // ─────────────────────────────────────────────────────────────────────
    // Border
    // ─────────────────────────────────────────────────────────────────────

    /** Subtle border colour. */
    long getBorderSubtle();

    /** Strong border colour. */
    long getBorderStrong();

    // ─────────────────────────────────────────────────────────────────────
    // Icon
    // ─────────────────────────────────────────────────────────────────────

    /** Default icon colour. */
    long getIconDefault();

    /** Active/selected icon colour. */
    long getIconActive();

    // ─────────────────────────────────────────────────────────────────────
    // Status
    // ─────────────────────────────────────────────────────────────────────

    /** Success status colour. */
    long getStatusSuccess();

    /** Warning status colour. */
    long getStatusWarning();

    /** Error status colour. */
    long getStatusError();

    /** Informational status colour. */
    long getStatusInfo();

    // ─────────────────────────────────────────────────────────────────────
    // Utility
    // ─────────────────────────────────────────────────────────────────────

    /** Focus ring colour. */
    long getFocusRing();

    /** Default link colour. */
    long getLinkDefault();

    /** Visited link colour. */
    long getLinkVisited();

    /** Overlay scrim colour. */
    long getOverlayScrim();

    /** Divider line colour. */
    long getDividerLine();

    /** Shadow tint colour. */
    long getShadowTint();

    // ─────────────────────────────────────────────────────────────────────
    // Extension: Background
    // ─────────────────────────────────────────────────────────────────────

    /** Default background colour. */
    long getBackgroundDefault();

    /** Alternate background colour. */
    long getBackgroundAlt();

    // ─────────────────────────────────────────────────────────────────────
    // Extension: Interaction
    // ─────────────────────────────────────────────────────────────────────

    /** Default highlight colour. */
    long getHighlightDefault();

    /** Alternate highlight colour. */
    long getHighlightAlt();

    /** Default hover colour. */
    long getHoverDefault();

    /** Alternate hover colour. */
    long getHoverAlt();

    /** Default pressed colour. */
    long getPressedDefault();

    /** Alternate pressed colour. */
    long getPressedAlt();

    // ─────────────────────────────────────────────────────────────────────
    // Extension: State
    // ─────────────────────────────────────────────────────────────────────

    /** Default disabled state colour. */
    long getDisabledDefault();

    /** Alternate disabled state colour. */
    long getDisabledAlt();

    /** Default placeholder colour. */
    long getPlaceholderDefault();

    /** Alternate placeholder colour. */
    long getPlaceholderAlt();

    // ─────────────────────────────────────────────────────────────────────
    // Extension: Cards & Chips
    // ─────────────────────────────────────────────────────────────────────

    /** Default card background colour. */
    long getCardDefault();

    /** Alternate card background colour. */
    long getCardAlt();

    /** Default chip background colour. */
    long getChipDefault();

    /** Alternate chip background colour. */
    long getChipAlt();

    /** Default tab background colour. */
    long getTabDefault();

    /** Alternate tab background colour. */
    long getTabAlt();

    // ─────────────────────────────────────────────────────────────────────
    // Extension: Overlays
    // ─────────────────────────────────────────────────────────────────────

    /** Default menu background colour. */
    long getMenuDefault();

    /** Alternate menu background colour. */
    long getMenuAlt();

    /** Default toast background colour. */
    long getToastDefault();

    /** Alternate toast background colour. */
    long getToastAlt();

    /** Default tooltip background colour. */
    long getTooltipDefault();

    /** Alternate tooltip background colour. */
    long getTooltipAlt();

    // ─────────────────────────────────────────────────────────────────────
    // Extension: Input
    // ─────────────────────────────────────────────────────────────────────

    /** Default slider colour. */
    long getSliderDefault();

    /** Alternate slider colour. */
    long getSliderAlt();

    /** Default input field colour. */
    long getInputDefault();

    /** Alternate input field colour. */
    long getInputAlt();

    /** Default badge colour. */
    long getBadgeDefault();

    /** Alternate badge colour. */
    long getBadgeAlt();

    /** Default switch colour. */
    long getSwitchDefault();

    /** Alternate switch colour. */
    long getSwitchAlt();

    /** Default progress indicator colour. */
    long getProgressDefault();

    /** Alternate progress indicator colour. */
    long getProgressAlt();

    /** Default rating colour. */
    long getRatingDefault();

    /** Alternate rating colour. */
    long getRatingAlt();

    // ─────────────────────────────────────────────────────────────────────
    // Extension: Overlays (dialogs, snackbars, sheets)
    // ─────────────────────────────────────────────────────────────────────

    /** Default dialog background colour. */
    long getDialogDefault();

    /** Alternate dialog background colour. */
    long getDialogAlt();

    /** Default snackbar background colour. */
    long getSnackbarDefault();

    /** Alternate snackbar background colour. */
    long getSnackbarAlt();

    /** Default bottom sheet background colour. */
    long getSheetDefault();

    /** Alternate bottom sheet background colour. */
    long getSheetAlt();

    /** Default navigation background colour. */
    long getNavDefault();

    /** Alternate navigation background colour. */
    long getNavAlt();

    /** Default banner background colour. */
    long getBannerDefault();

    /** Alternate banner background colour. */
    long getBannerAlt();

    /** Default row background colour. */
    long getRowDefault();

    /** Alternate row background colour. */
    long getRowAlt();
}
