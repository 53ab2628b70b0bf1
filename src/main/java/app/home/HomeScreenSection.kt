package app.home

import app.livetv.player.LiveTvPlayer
import app.livetv.player.LiveTvPlayerViewModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class HomeScreenSection(
    val title: String,
    val content: LiveTvPlayerViewModel
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        // The title is the TV provider's token that the player plays with; the player is not kept
        // playing when the screen pauses.
        LiveTvPlayer(
            modifier = modifier,
            streamUrl = title,
            autoPlay = false,
            viewModel = content
        )
    }
}
