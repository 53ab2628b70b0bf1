/*
 * Turns a ColorRoles scheme, which stores each colour role as a long, into Compose Color values.
 * The class implements ColorRoles by delegating every member of that interface to scheme, so code
 * written against ColorRoles gets the longs unchanged, while the properties declared here give
 * Kotlin code one Color per role. Each role property converts its long on every read, and the
 * aliases further down read a role property, so scheme is the only state and nothing is cached.
 * @Immutable tells Compose that an instance's public values stay fixed once it is built, so
 * readers can skip recomposing when the same instance is passed again.
 */
package app.designsystem.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colour scheme that BeaconTheme provides: the packed longs of [scheme] for Java callers
 * (ColorRoles), and each role as a Color for Kotlin callers, under the role's name and the other
 * names that screens read it by.
 */
@Immutable
class BeaconColorScheme(@JvmField val scheme: ColorRoles) : ColorRoles by scheme {
    /**
     * Color(ULong) is Compose's raw constructor. It takes the 64 bits as Color's own packed form,
     * which holds the colour space together with the components, and does not read them as an
     * 0xAARRGGBB number like the literals in BeaconColors. Each long in scheme must therefore
     * already be in that packed form. toULong() keeps the same bits and never fails, so a negative
     * long such as -1 becomes ULong.MAX_VALUE. Every role property down to rowAlt repeats this
     * conversion for its own role, with no check on the value.
     */
    val brandPrimary: Color get() = Color(scheme.brandPrimary.toULong())
    val brandSecondary: Color get() = Color(scheme.brandSecondary.toULong())
    val brandTertiary: Color get() = Color(scheme.brandTertiary.toULong())
    val brandAccent: Color get() = Color(scheme.brandAccent.toULong())
    val surfaceBase: Color get() = Color(scheme.surfaceBase.toULong())
    val surfaceRaised: Color get() = Color(scheme.surfaceRaised.toULong())
    val surfaceSunken: Color get() = Color(scheme.surfaceSunken.toULong())
    val surfaceOverlay: Color get() = Color(scheme.surfaceOverlay.toULong())
    val textPrimary: Color get() = Color(scheme.textPrimary.toULong())
    val textSecondary: Color get() = Color(scheme.textSecondary.toULong())
    val textTertiary: Color get() = Color(scheme.textTertiary.toULong())
    val textDisabled: Color get() = Color(scheme.textDisabled.toULong())
    val borderSubtle: Color get() = Color(scheme.borderSubtle.toULong())
    val borderStrong: Color get() = Color(scheme.borderStrong.toULong())
    val iconDefault: Color get() = Color(scheme.iconDefault.toULong())
    val iconActive: Color get() = Color(scheme.iconActive.toULong())
    val statusSuccess: Color get() = Color(scheme.statusSuccess.toULong())
    val statusWarning: Color get() = Color(scheme.statusWarning.toULong())
    val statusError: Color get() = Color(scheme.statusError.toULong())
    val statusInfo: Color get() = Color(scheme.statusInfo.toULong())
    val focusRing: Color get() = Color(scheme.focusRing.toULong())
    val linkDefault: Color get() = Color(scheme.linkDefault.toULong())
    val linkVisited: Color get() = Color(scheme.linkVisited.toULong())
    val overlayScrim: Color get() = Color(scheme.overlayScrim.toULong())
    val dividerLine: Color get() = Color(scheme.dividerLine.toULong())
    val shadowTint: Color get() = Color(scheme.shadowTint.toULong())
    val backgroundDefault: Color get() = Color(scheme.backgroundDefault.toULong())
    val backgroundAlt: Color get() = Color(scheme.backgroundAlt.toULong())
    val highlightDefault: Color get() = Color(scheme.highlightDefault.toULong())
    val highlightAlt: Color get() = Color(scheme.highlightAlt.toULong())
    val hoverDefault: Color get() = Color(scheme.hoverDefault.toULong())
    val hoverAlt: Color get() = Color(scheme.hoverAlt.toULong())
    val pressedDefault: Color get() = Color(scheme.pressedDefault.toULong())
    val pressedAlt: Color get() = Color(scheme.pressedAlt.toULong())
    val disabledDefault: Color get() = Color(scheme.disabledDefault.toULong())
    val disabledAlt: Color get() = Color(scheme.disabledAlt.toULong())
    val placeholderDefault: Color get() = Color(scheme.placeholderDefault.toULong())
    val placeholderAlt: Color get() = Color(scheme.placeholderAlt.toULong())
    val cardDefault: Color get() = Color(scheme.cardDefault.toULong())
    val cardAlt: Color get() = Color(scheme.cardAlt.toULong())
    val chipDefault: Color get() = Color(scheme.chipDefault.toULong())
    val chipAlt: Color get() = Color(scheme.chipAlt.toULong())
    val tabDefault: Color get() = Color(scheme.tabDefault.toULong())
    val tabAlt: Color get() = Color(scheme.tabAlt.toULong())
    val menuDefault: Color get() = Color(scheme.menuDefault.toULong())
    val menuAlt: Color get() = Color(scheme.menuAlt.toULong())
    val toastDefault: Color get() = Color(scheme.toastDefault.toULong())
    val toastAlt: Color get() = Color(scheme.toastAlt.toULong())
    val tooltipDefault: Color get() = Color(scheme.tooltipDefault.toULong())
    val tooltipAlt: Color get() = Color(scheme.tooltipAlt.toULong())
    val sliderDefault: Color get() = Color(scheme.sliderDefault.toULong())
    val sliderAlt: Color get() = Color(scheme.sliderAlt.toULong())
    val inputDefault: Color get() = Color(scheme.inputDefault.toULong())
    val inputAlt: Color get() = Color(scheme.inputAlt.toULong())
    val badgeDefault: Color get() = Color(scheme.badgeDefault.toULong())
    val badgeAlt: Color get() = Color(scheme.badgeAlt.toULong())
    val switchDefault: Color get() = Color(scheme.switchDefault.toULong())
    val switchAlt: Color get() = Color(scheme.switchAlt.toULong())
    val progressDefault: Color get() = Color(scheme.progressDefault.toULong())
    val progressAlt: Color get() = Color(scheme.progressAlt.toULong())
    val ratingDefault: Color get() = Color(scheme.ratingDefault.toULong())
    val ratingAlt: Color get() = Color(scheme.ratingAlt.toULong())
    val dialogDefault: Color get() = Color(scheme.dialogDefault.toULong())
    val dialogAlt: Color get() = Color(scheme.dialogAlt.toULong())
    val snackbarDefault: Color get() = Color(scheme.snackbarDefault.toULong())
    val snackbarAlt: Color get() = Color(scheme.snackbarAlt.toULong())
    val sheetDefault: Color get() = Color(scheme.sheetDefault.toULong())
    val sheetAlt: Color get() = Color(scheme.sheetAlt.toULong())
    val navDefault: Color get() = Color(scheme.navDefault.toULong())
    val navAlt: Color get() = Color(scheme.navAlt.toULong())
    val bannerDefault: Color get() = Color(scheme.bannerDefault.toULong())
    val bannerAlt: Color get() = Color(scheme.bannerAlt.toULong())
    val rowDefault: Color get() = Color(scheme.rowDefault.toULong())
    val rowAlt: Color get() = Color(scheme.rowAlt.toULong())

    /**
     * From here on each property is an alias. Its getter calls one role property above, which does
     * the conversion, so an alias costs one extra call and always matches its role. Many aliases
     * share a role: content, foreground, onSurface, onBackground, textColor and headerText all
     * give textPrimary, so a change to textPrimary's conversion reaches every one of them.
     */
    val accent: Color get() = brandAccent
    /**
     * Names that look alike can point at different roles. accentText gives brandAccent but
     * accentTextColor gives textPrimary, while accent and accentColor both give brandAccent, so
     * check an alias's target before replacing one name with another.
     */
    val accentText: Color get() = brandAccent
    val background: Color get() = backgroundDefault
    val badgeBackground: Color get() = badgeDefault
    val badgeContent: Color get() = textPrimary
    val bannerBackground: Color get() = bannerDefault
    val border: Color get() = borderSubtle
    val content: Color get() = textPrimary
    val dividerColor: Color get() = dividerLine
    val dividerDefault: Color get() = dividerLine
    val drawerBackground: Color get() = sheetDefault
    val drawerContent: Color get() = textPrimary
    val foreground: Color get() = textPrimary
    val headerBackground: Color get() = surfaceBase
    val textLink: Color get() = linkDefault
    val borderDefault: Color get() = borderSubtle
    val controlBackground: Color get() = surfaceRaised
    val controlContent: Color get() = textPrimary
    val iconPrimary: Color get() = iconDefault
    val headerText: Color get() = textPrimary
    val highlightContent: Color get() = highlightDefault
    val icon: Color get() = iconDefault
    val iconTint: Color get() = iconDefault
    /**
     * liveAudioBackground reads the statusError role and liveAudioIcon reads textPrimary, so
     * changing the error colour also recolours this background.
     */
    val liveAudioBackground: Color get() = statusError
    val liveAudioIcon: Color get() = textPrimary
    val onAccent: Color get() = textPrimary
    val onBackground: Color get() = textPrimary
    val onPrimary: Color get() = textPrimary
    val onSurface: Color get() = textPrimary
    val onSurfaceVariant: Color get() = textSecondary
    val outline: Color get() = borderStrong
    val outlinedButtonBorder: Color get() = borderStrong
    val outlinedButtonContent: Color get() = textPrimary
    val primary: Color get() = brandPrimary
    val primaryText: Color get() = textPrimary
    /**
     * progressBackground and progressTrack both give progressAlt, and no alias here gives
     * progressDefault.
     */
    val progressBackground: Color get() = progressAlt
    val ribbonBackground: Color get() = brandPrimary
    val secondaryText: Color get() = textSecondary
    val sectionBackground: Color get() = backgroundAlt
    val subtitleColor: Color get() = textSecondary
    val surface: Color get() = surfaceBase
    val surfaceContainer: Color get() = surfaceRaised
    val surfaceSelected: Color get() = highlightDefault
    val textColor: Color get() = textPrimary
    val accentColor: Color get() = brandAccent
    val accentTextColor: Color get() = textPrimary
    val inputBackground: Color get() = inputDefault
    val inputText: Color get() = textPrimary
    val tooltipBackground: Color get() = tooltipDefault
    val onBackgroundVariant: Color get() = textSecondary
    val divider: Color get() = dividerLine
    val contentColor: Color get() = textPrimary
    val progressTrack: Color get() = progressAlt
    val headingColor: Color get() = textPrimary
    val bodyColor: Color get() = textSecondary
    val titleColor: Color get() = textPrimary
    val topBarText: Color get() = textPrimary
    /**
     * Kotlin derives the same JVM getter name from textPrimary and from TextPrimary, so without
     * these JvmName annotations the two properties would clash on the JVM. With them, the
     * capitalised aliases get distinct getter names and still return the same colours as
     * textPrimary and textSecondary.
     */
    @get:JvmName("getTextPrimaryAlias") val TextPrimary: Color get() = textPrimary
    @get:JvmName("getTextSecondaryAlias") val TextSecondary: Color get() = textSecondary
}
