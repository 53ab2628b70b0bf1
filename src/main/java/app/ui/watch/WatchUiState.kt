package app.ui.watch

import app.model.video.VideoRail

/** What the Watch tab shows: loading, an error to retry, or its rails with the TV-provider and player flags. */
sealed interface WatchUiState

data object WatchUiLoading : WatchUiState

data class WatchUiError(val error: Throwable) : WatchUiState

/** The rails with the live TV and PiP flags the Watch screen lays them out by. */
data class ContentState(
    val content: List<VideoRail>,
    val isLiveTvEnabled: Boolean,
    val isPipEnabled: Boolean,
)

/**
 * The content with the sign-in state combined in: the stored TV-provider token and signed-in
 * flag, the in-memory sign-in flag, and the player's access status for the video.
 */
data class WatchUiContent(
    val content: ContentState,
    val authToken: String? = null,
    val isAuthenticated: Boolean = false,
    val isSignedIn: Boolean = false,
    val isVideoFree: Boolean = false,
    val isEntitlementResolved: Boolean = false,
) : WatchUiState
