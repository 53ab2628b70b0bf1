/*
 * Groups a rail title with its ordered list of small rail items.
 */
package app.model

import app.model.video.VideoRailTitle

data class SmallRailCarouselUiModel(
    val videoRailTitle: VideoRailTitle,
    val items: List<SmallRailUiModel>
)
