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
        // Always shows the full player, never the minimal one, with the title as its label.
        LiveTvPlayer(
            modifier = modifier,
            label = title,
            minimal = false,
            viewModel = content
        )
    }
}
