package com.comcast.helio.player.interfaces

import com.google.android.exoplayer2.ui.CaptionStyleCompat

/** A player that renders subtitles and lets their look be set. */
interface SubtitlePlayer {
    fun setSubtitleAppearance(
        captionStyleCompat: CaptionStyleCompat,
        subtitleBottomPaddingPercentage: Float?,
        playerViewHeight: Int
    )

    fun setApplyEmbeddedSubtitleStyle(applyEmbeddedStyles: Boolean)

    fun setSubtitleVerticalOffset(verticalOffset: Int)
}
