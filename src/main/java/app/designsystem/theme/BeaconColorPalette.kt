/*
 * Defines the light Beacon colours as Compose Color values built from packed 0xAARRGGBB numbers,
 * and exposes most of them to Java as static getters. Several entries copy another entry's value
 * instead of a literal, so changing a source colour also changes its copies.
 */
package app.designsystem.theme

import androidx.compose.ui.graphics.Color

/**
 * The fixed colours of the light Beacon scheme (DefaultColorScheme reads the packed values) and the
 * single colours that screens paint with directly.
 */
object BeaconColorPalette {
    /** Read by Java callers before the colours, to load the object; carries no colour. */
    const val marker: Int = 0
    /**
     * A constant 0 that holds no colour.
     */
    const val flags: Int = 0

    @JvmStatic @get:JvmName("getBackground") val background = Color(0xFFFFFFFF)
    @JvmStatic @get:JvmName("getBackgroundAlt") val backgroundAlt = Color(0xFFF4F4F4)
    /**
     * An alias like this one must stay below the entry it copies, because object properties
     * initialise in textual order and a copy placed above would read its source before it is set.
     */
    @JvmStatic @get:JvmName("getBadgeDefault") val badgeDefault = background
    @JvmStatic @get:JvmName("getBadgeAlt") val badgeAlt = Color(0xFFE4002B)
    @JvmStatic @get:JvmName("getTextSecondary") val textSecondary = Color(0xFF5C5C5C)
    @JvmStatic @get:JvmName("getTextTertiary") val textTertiary = Color(0xFF8A8A8A)
    @JvmStatic @get:JvmName("getInputAlt") val inputAlt = Color(0xFF1A1A1A)
    @JvmStatic @get:JvmName("getProgressDefault") val progressDefault = Color(0xFFE4002B)
    @JvmStatic @get:JvmName("getProgressAlt") val progressAlt = Color(0xFFD9D9D9)
    @JvmStatic @get:JvmName("getDialogAlt") val dialogAlt = Color(0xFFF7F7F7)
    @JvmStatic @get:JvmName("getSheetDefault") val sheetDefault = Color(0xFFFFFFFF)
    @JvmStatic @get:JvmName("getSheetAlt") val sheetAlt = Color(0xFFF0F0F0)
    /**
     * Black at alpha 0x14, which is 20 of 255, or about 8% opacity. pressedAlt below uses 0x1F,
     * about 12%.
     */
    @JvmStatic @get:JvmName("getHoverAlt") val hoverAlt = Color(0x14000000)
    @JvmStatic @get:JvmName("getSwitchDefault") val switchDefault = Color(0xFFBDBDBD)
    @JvmStatic @get:JvmName("getDividerLine") val dividerLine = Color(0xFFE0E0E0)
    @JvmStatic @get:JvmName("getTabDefault") val tabDefault = Color(0xFF1A1A1A)
    @JvmStatic @get:JvmName("getTabAlt") val tabAlt = Color(0xFF8A8A8A)
    @JvmStatic @get:JvmName("getChipDefault") val chipDefault = Color(0xFFEDEDED)
    @JvmStatic @get:JvmName("getChipAlt") val chipAlt = Color(0xFFFFFFFF)
    /**
     * Alpha 0x99 is 153 of 255, so the scrim covers the screen with black at 60% opacity.
     */
    @JvmStatic @get:JvmName("getOverlayScrim") val overlayScrim = Color(0x99000000)
    @JvmStatic @get:JvmName("getMenuDefault") val menuDefault = Color(0xFFFFFFFF)
    @JvmStatic @get:JvmName("getSnackbarDefault") val snackbarDefault = Color(0xFF323232)
    @JvmStatic @get:JvmName("getLinkVisited") val linkVisited = Color(0xFF6A1B9A)
    @JvmStatic @get:JvmName("getRatingDefault") val ratingDefault = Color(0xFFFFB300)
    @JvmStatic @get:JvmName("getToastDefault") val toastDefault = Color(0xFF323232)
    @JvmStatic @get:JvmName("getPlaceholderAlt") val placeholderAlt = Color(0xFFD6D6D6)
    @JvmStatic @get:JvmName("getPressedAlt") val pressedAlt = Color(0x1F000000)
    @JvmStatic @get:JvmName("getRowDefault") val rowDefault = Color(0xFFFFFFFF)

    @JvmStatic @get:JvmName("getPrimary") val primary = Color(0xFFE4002B)
    @JvmStatic @get:JvmName("getSecondary") val secondary = Color(0xFF1A1A1A)
    @JvmStatic @get:JvmName("getSurface") val surface = dialogAlt
    @JvmStatic @get:JvmName("getNeutral") val neutral = Color(0xFF8A8A8A)
    /**
     * Entries without the annotations, such as this one, have no static getter and are read from
     * Java through the object's instance.
     */
    val TextPrimary = Color(0xFF1A1A1A)
    @JvmStatic @get:JvmName("getBody") val body = textSecondary
    @JvmStatic @get:JvmName("getBaseColor") val baseColor = Color(0xFF1A1A1A)
    val HeaderBackground = Color(0xFF000000)
    /**
     * ScreenBackground (0xFF000000) and screenBackground below (the same value as background)
     * differ only in case and hold different colours, so the spelling decides which one a caller
     * gets.
     */
    val ScreenBackground = Color(0xFF000000)
    @JvmStatic @get:JvmName("getScreenBackground") val screenBackground = background
    @JvmStatic @get:JvmName("getSectionBackground") val sectionBackground = backgroundAlt
    @JvmStatic @get:JvmName("getCarouselBackground") val carouselBackground = backgroundAlt
    val ReplayBackground = Color(0xFF2B2B2B)
    /**
     * highlight, markerColor and cursorColor follow primary. badgeAlt and progressDefault hold the
     * same value as their own literals and do not change with primary.
     */
    @JvmStatic @get:JvmName("getHighlight") val highlight = primary
    @JvmStatic @get:JvmName("getHighlightBackground") val highlightBackground = Color(0xFFFFF3F5)
    @JvmStatic @get:JvmName("getMarkerColor") val markerColor = primary
    @JvmStatic @get:JvmName("getCursorColor") val cursorColor = primary
    @JvmStatic @get:JvmName("getTooltipText") val tooltipText = Color(0xFFFFFFFF)
    @JvmStatic @get:JvmName("getDarkIconColor") val darkIconColor = Color(0xFF1A1A1A)
    @JvmStatic @get:JvmName("getDarkCardBackground") val darkCardBackground = Color(0xFF2B2B2B)
    @JvmStatic @get:JvmName("getDarkBannerColor") val darkBannerColor = Color(0xFF1A1A1A)
    @JvmStatic @get:JvmName("getTopBarIconTint") val topBarIconTint = Color(0xFF1A1A1A)
    @JvmStatic @get:JvmName("getBreathe") val breathe = Color(0xFF0B3D4F)
}
