package app.videoplaylist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.screens.VodPlayerControls
import app.compose.screens.VodPlayerViewModel
import app.player.PlayerActionHandler
import app.model.video.Video

/** Content of the player section: full-width player controls with a remembered action handler. */
internal fun playerSectionContent(
    video: Video,
    viewModel: VodPlayerViewModel,
    data: PlaylistState,
    onEvent: (Any?) -> Unit,
): @Composable () -> Unit = {
    val onAction = remember(viewModel, data, onEvent) {
        // The handler is keyed on viewModel, data and onEvent. The same instance is kept across
        // recompositions until one of them changes.
        PlayerActionHandler(viewModel, data, onEvent, 9)
    }
    VodPlayerControls(Modifier.fillMaxWidth(), video, false, viewModel, onAction)
}

/** Content of the video playlist screen: the player section. */
internal fun videoPlaylistContent(
    video: Video,
    viewModel: VodPlayerViewModel,
    data: PlaylistState,
    onEvent: (Any?) -> Unit,
): @Composable () -> Unit = {
    PlayerSection(video, viewModel, data, onEvent)
}
