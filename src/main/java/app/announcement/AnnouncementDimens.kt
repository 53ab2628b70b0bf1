package app.announcement

import androidx.compose.ui.unit.Dp

/** The announcement banner's widths for one screen layout: margins, gap and message width. */
data class AnnouncementDimens(
    val start: Dp,
    val spacerWidth: Dp,
    val end: Dp,
    val messageWidth: Dp,
)
