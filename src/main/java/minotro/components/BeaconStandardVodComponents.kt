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
import Im.u_2

@Composable
internal fun BeaconStandardVodComponents(
    onSelect: () -> Unit,
) {
    // remember keeps one playlist instance across recompositions, so the id chosen below always
    // belongs to the list that is shown.
    val videoFeed = remember { VideoFeed.getVideoItems() }
    // Held in state so that onPlayingVideoIdChanged recomposes the screen with the new id; the
    // starting value is computed only once.
    var id by remember { mutableStateOf(u_2.x1(videoFeed).id) }

    ProvideBeaconTheme {
        Box(Modifier.fillMaxSize(), Alignment.TopStart) {
            BeaconVodScreen(
                uiState = BeaconVodUiState(
                    headerTitle = "Carousel Title",
                    playingVideoId = id,
                    playlist = videoFeed,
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
