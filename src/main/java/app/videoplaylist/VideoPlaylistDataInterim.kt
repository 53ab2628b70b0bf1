/*
 * Holds one playlist state: the playing id, an optional header, the videos and the rail type.
 */
package app.videoplaylist

import app.model.RailType
import app.model.video.Video

data class VideoPlaylistDataInterim(
    val playingVideoId: String,
    val header: String?,
    val videoData: List<Video>,
    val railType: RailType,
)
