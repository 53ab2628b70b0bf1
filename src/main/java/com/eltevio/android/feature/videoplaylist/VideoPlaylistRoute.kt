/*
 * Serializable route holding a playlist ID and selected video ID; showId, source and categoryName
 * are optional.
 */
package com.eltevio.android.feature.videoplaylist

import kotlinx.serialization.Serializable

@Serializable
data class VideoPlaylistRoute(
    val playListId: String,
    val selectedVideoId: String,
    val showId: String? = null,
    val source: VideoPlaylistSource = VideoPlaylistSource.WATCH,
    val categoryName: String? = null,
)
