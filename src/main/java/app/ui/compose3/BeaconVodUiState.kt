/*
 * Holds the screen's input as one value: the playlist, the playing video id, comment count, player
 * type, gating, load-more and season data.
 */
package app.ui.compose3

import app.model.video.Video2

data class BeaconVodUiState(
    val headerTitle: String,
    val playingVideoId: String,
    val playlist: List<Video2>,
    val commentCount: Int = 101,
    val type: PlayerType = PlayerType.Standard,
    val isCommentsGated: Boolean = false,
    val showLoadMore: Boolean = true,
    val playlistSectionHeading: String? = null,
    val seasons: List<String> = emptyList(),
    val selectedSeason: String? = null,
)
