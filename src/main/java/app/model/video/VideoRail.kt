/*
 * Groups a list of videos under an id, title, rail type and optional eyebrow.
 */
package app.model.video

import app.model.RailType

data class VideoRail(
    val id: String,
    val eyebrowText: String? = null,
    val eyebrowColor: String? = null,
    val videoRailTitle: VideoRailTitle,
    val railType: RailType,
    val videoData: List<Video>
)
