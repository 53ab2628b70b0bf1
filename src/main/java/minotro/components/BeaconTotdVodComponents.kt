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
import Im.u_2

@Composable
internal fun BeaconTotdVodComponents(
    onSelect: () -> Unit,
) {
    val videoFeed = remember { VideoFeed.getVideoItems() }
    // Only the first id comes from the feed; after that it changes only through
    // onPlayingVideoIdChanged.
    var id by remember { mutableStateOf(u_2.x1(videoFeed).id) }

    ProvideBeaconTheme {
        Box(Modifier.fillMaxSize(), Alignment.TopStart) {
            BeaconVodScreen(
                uiState = BeaconVodUiState(
                    headerTitle = stringResource(R.string.app_name),
                    playingVideoId = id,
                    playlist = videoFeed,
                    type = PlayerType.TakeOfTheDay,
                ),
                onSelect = onSelect,
                playerContent = {},
                onPlayingVideoIdChanged = { id = it },
                onClickShowMore = {},
                onDismiss = {},
            )
        }
    }
}
