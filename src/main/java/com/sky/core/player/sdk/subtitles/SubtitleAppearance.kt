package com.sky.core.player.sdk.subtitles

import android.graphics.Typeface
import com.google.android.exoplayer2.ui.CaptionStyleCompat

/**
 * How subtitles look. Colours are ARGB ints; null leaves the default (or, for the SYSTEM source,
 * the device's captioning setting). textHeight is the bottom padding of the subtitles, in percent
 * of the view. source says whose choice it is: the app's, the device's or the user's.
 */
data class SubtitleAppearance(
    val textColor: Int? = null,
    val backgroundColor: Int? = null,
    val windowColor: Int? = null,
    val edgeType: Int = CaptionStyleCompat.EDGE_TYPE_NONE,
    val edgeColor: Int? = null,
    val typeface: Typeface? = null,
    val textHeight: Float? = null,
    val applyEmbeddedSubtitleStyle: Boolean = false,
    val source: Source? = Source.APP,
) {
    enum class Source { APP, SYSTEM, USER }
}
