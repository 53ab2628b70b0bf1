/*
 * Shows the standard VOD screen over a local video feed and tracks which playlist item is playing.
 * The feed is read once, and the playing id starts at its first item. Playlist clicks replace the
 * id, and the close action calls onSelect. Retry and open-comments do nothing, and the comments
 * slot is empty.
 */
package minotro.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.feed.VideoFeed
import app.designsystem.theme.BeaconTheme.ProvideBeaconTheme
import app.ui.compose3.BeaconVodScreen
import app.ui.compose3.BeaconVodUiState

@Composable
internal fun BeaconStandardVodComponents(
    onSelect: () -> Unit,
) {
    // The feed must not be empty, because first() below throws NoSuchElementException on an empty
    // list.
    val videoFeed = remember { VideoFeed.getVideoItems() }
    // Held in state so that onPlaylistItemClick recomposes the screen with the new id; the
    // starting value is computed only once.
    var id by remember { mutableStateOf(videoFeed.first().id) }

    ProvideBeaconTheme {
        Box(Modifier.fillMaxSize(), Alignment.TopStart) {
            // A new BeaconVodUiState is built on each recomposition, so a changed id reaches the
            // screen while the feed and title stay the same.
            BeaconVodScreen(
                state = BeaconVodUiState(
                    headerTitle = "Carousel Title",
                    playingVideoId = id,
                    playlist = videoFeed,
                ),
                onCloseClick = onSelect,
                commentsContent = {},
                onPlaylistItemClick = { id = it.id },
                onRetryClick = {},
                onOpenCommentsClick = {},
            )
        }
    }
}
