/*
 * Shows the VOD screen in its TakeOfTheDay layout over a local video feed and tracks which
 * playlist item is playing. The playing id starts at the feed's first item and changes when a
 * playlist item is clicked. The close action is passed up through onSelect. This version differs
 * from the standard one only in its player type and in a header title taken from the app name
 * string resource.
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
import androidx.compose.ui.res.stringResource
import app.R
import app.feed.VideoFeed
import app.designsystem.theme.BeaconTheme.ProvideBeaconTheme
import app.ui.compose3.BeaconVodScreen
import app.ui.compose3.BeaconVodUiState
import app.ui.compose3.PlayerType

@Composable
internal fun BeaconTotdVodComponents(
    onSelect: () -> Unit,
) {
    // Read once and kept across recompositions. It must hold at least one item, because first()
    // throws on an empty list.
    val videoFeed = remember { VideoFeed.getVideoItems() }
    // Only the first id comes from the feed; after that it changes only through
    // onPlaylistItemClick.
    var id by remember { mutableStateOf(videoFeed.first().id) }

    ProvideBeaconTheme {
        Box(Modifier.fillMaxSize(), Alignment.TopStart) {
            // The title is resolved with stringResource during composition, so it uses the current
            // configuration's app_name value.
            BeaconVodScreen(
                state = BeaconVodUiState(
                    headerTitle = stringResource(R.string.app_name),
                    playingVideoId = id,
                    playlist = videoFeed,
                    type = PlayerType.TakeOfTheDay,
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
