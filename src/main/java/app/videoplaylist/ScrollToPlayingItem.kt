/*
 * Animates the list to the row of the given video.
 */
package app.videoplaylist

import androidx.compose.foundation.lazy.LazyListState
import app.model.video.Video

suspend fun scrollToPlayingItem(
    videos: List<Video>,
    listState: LazyListState,
    playingItem: Video
) {
    val playingItemIndex = videos.indexOfFirst { it.id == playingItem.id }
    // Nothing scrolls when the video is absent from the list.
    if (playingItemIndex >= 0) {
        listState.animateScrollToItem(playingItemIndex)
    }
}
