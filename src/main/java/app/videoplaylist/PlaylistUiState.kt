package app.videoplaylist

import app.model.video.VideoRail

/**
 * What the playlist screen shows: loading, the loaded rail, or the error that ended the load.
 */
sealed interface PlaylistUiState {
    data object Loading : PlaylistUiState

    data class Success(val rail: VideoRail) : PlaylistUiState

    data class Error(val throwable: Throwable) : PlaylistUiState
}
