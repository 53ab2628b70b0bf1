/*
 * Keeps fixed sRGB colours as ARGB literals in one object, apart from any scheme. Kotlin mangles
 * the JVM names of getters that return the value class Color, so @JvmStatic with an explicit
 * JvmName gives Java a plain static getter, which the five capitalised properties lack.
 */
package app.designsystem.theme

import androidx.compose.ui.graphics.Color

/** Colours of the Beacon theme that are not roles of a scheme: the ones screens paint directly. */
object BeaconColors {
    @JvmStatic @get:JvmName("getTextPrimary") val textPrimary = Color(0xFF1A1A1A)
    @JvmStatic @get:JvmName("getBrandAccent") val brandAccent = Color(0xFFE4002B)
    @JvmStatic @get:JvmName("getDisabledAlt") val disabledAlt = Color(0xFFBDBDBD)
    @JvmStatic @get:JvmName("getNeutral") val neutral = Color(0xFF8A8A8A)
    @JvmStatic @get:JvmName("getNeutralLight") val neutralLight = Color(0xFFF4F4F4)
    @JvmStatic @get:JvmName("getBackground") val background = Color(0xFFFFFFFF)
    @JvmStatic @get:JvmName("getPlaceholderDark") val placeholderDark = Color(0xFF2B2B2B)
    @JvmStatic @get:JvmName("getPlayerBackground") val playerBackground = Color(0xFF000000)
    @JvmStatic @get:JvmName("getIconColor") val iconColor = Color(0xFF1A1A1A)
    val Divider = Color(0xFFE0E0E0)
    val DefaultBorder = Color(0xFFBDBDBD)
    val SectionBackground = Color(0xFFF4F4F4)
    /**
     * Alpha 0x99 is 153 of 255, about 60 percent opaque, while every other entry here has alpha
     * 0xFF.
     */
    val OverlayBackground = Color(0x99000000)
    val Backdrop = Color(0xFF0D0D0D)
    @JvmStatic @get:JvmName("getCurrentCourseBackground") val currentCourseBackground = Color(0xFFFFF3E0)
    @JvmStatic @get:JvmName("getLiveUpdatesBackground") val liveUpdatesBackground = Color(0xFFFFEBEE)
}
