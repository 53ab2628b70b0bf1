/*
 * Pairs one video with playlists typed as Any, so callers must check each element's type.
 */
package app.model

import app.model.video.Video2

data class VideoWithPlaylists(
    val video: Video2,
    val playlists: List<Any>
)
