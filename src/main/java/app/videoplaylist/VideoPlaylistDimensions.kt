/*
 * Groups the padding and spacing values for the playlist screen; video rows use
 * videoListPaddingValues.
 */
package app.videoplaylist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

data class VideoPlaylistDimensions(
    val descriptionPaddingValues: PaddingValues,
    val descriptionVerticalSpacing: Dp,
    val moreVideosPaddingValues: PaddingValues,
    val videoListPaddingValues: PaddingValues,
)
