/*
 * Produces the content lambda for the VOD screen's lazy list: a details item first, then one row
 * per playlist tile, then a load-more item only when the state asks for one. Nothing is composed
 * until the list runs the returned lambda.
 */
package app.ui.compose3

import androidx.compose.foundation.lazy.LazyListScope
import app.designsystem.theme.BeaconSpacing
import app.model.video.Video2
import app.sheet.SnapBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal fun VodScreenLazyBuilder(
    state: BeaconVodUiState,
    details: Video2?,
    playlistSectionHeading: String,
    scope: CoroutineScope,
    seasonSheetState: SnapBottomSheetState,
    onOpenCommentsClick: () -> Unit,
    onSeasonSelected: (String) -> Unit,
    onEpisodeClick: (Video2) -> Unit,
    spacing: BeaconSpacing,
    onGatedCommentsClick: () -> Unit,
): LazyListScope.() -> Unit = {
    item(key = "vod-details") {
        VodDetailsBlock(
            video = details,
            state = state,
            playlistSectionHeading = playlistSectionHeading,
            scope = scope,
            seasonSheetState = seasonSheetState,
            onOpenCommentsClick = onOpenCommentsClick,
            onSeasonSelected = onSeasonSelected,
        )
    }
    items(
        count = state.playlist.size,
        key = { index -> state.playlist[index].id },
    ) { index ->
        val tile = state.playlist[index]
        // Rows are keyed by tile id, so ids must be unique and must not equal "vod-details" or
        // "load-more". LazyColumn rejects a key that is used twice.
        TileRow(tile = tile, onEpisodeClick = onEpisodeClick)
    }
    if (state.showLoadMore) {
        item(key = "load-more") {
            LoadMoreTrigger(
                spacing = spacing,
                onGatedCommentsClick = onGatedCommentsClick,
            )
        }
    }
}
